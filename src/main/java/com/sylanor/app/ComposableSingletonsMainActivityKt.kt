/*
 * Holds one shared instance of each fixed piece of screen content, such as button labels, icons,
 * dialog titles and texts, an empty-list message and an About card, so callers reuse the same
 * lambda object on every composition instead of building a new one. Each private var stores a
 * lambda, and a matching internal read-only property hands it out. The receiver type decides where
 * each lambda fits. RowScope ones fill Row-based slots such as button content, LazyItemScope ones
 * are lazy-list items, the ColumnScope one is a card body, and plain ones suit icon or dialog
 * slots.
 */
package com.sylanor.app

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.Article
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsMainActivityKt {
  /**
   * The RowScope receiver lets this be passed as the content of a Row-based slot such as a button;
   * it reads no state, so one instance serves every caller.
   */
  private var retryText: @Composable RowScope.() -> Unit =
    @Composable {
      Text(
        text = "Retry",
      )
    }

  /**
   * Having no receiver, this fits plain composable slots such as an icon button's content;
   * "Refresh" is what accessibility services read for the icon.
   */
  private var refreshIcon: @Composable () -> Unit =
    @Composable {
      Icon(
        imageVector = Icons.Default.Refresh,
        contentDescription = "Refresh",
      )
    }

  private var filterIcon: @Composable () -> Unit =
    @Composable {
      Icon(
        imageVector = Icons.Default.FilterAlt,
        contentDescription = "Filter",
      )
    }

  private var reviewSourceLinksText: @Composable RowScope.() -> Unit =
    @Composable {
      Text(
        text = "Review source links",
      )
    }

  private var heuristicsInfoText: @Composable RowScope.() -> Unit =
    @Composable {
      Text(
        text = "What these heuristics mean",
      )
    }

  /**
   * The icon's contentDescription is null because the Text beside it already names the action; the
   * 8.dp spacer keeps the icon and label apart inside the row.
   */
  private var openDexScreenerContent: @Composable RowScope.() -> Unit =
    @Composable {
      Icon(
        imageVector = Icons.AutoMirrored.Filled.OpenInNew,
        contentDescription = null,
      )

      Spacer(modifier = Modifier.width(8.dp))

      Text(
        text = "Open DexScreener",
      )
    }

  private var getQuoteText: @Composable RowScope.() -> Unit =
    @Composable {
      Text(
        text = "Get quote",
      )
    }

  private var prepareAndApproveText: @Composable RowScope.() -> Unit =
    @Composable {
      Text(
        text = "Prepare and approve in wallet",
      )
    }

  /**
   * Meant as the item content of a lazy list when there are no receipts to show; it passes its
   * message to EmptyPanel.
   */
  private var emptyReceiptsItem: @Composable LazyItemScope.() -> Unit =
    @Composable {
      EmptyPanel(
        text = "No saved route receipts yet.",
      )
    }

  /**
   * This is the body that aboutItem hands to SectionCard, so changing this text changes what the
   * About card shows.
   */
  private var aboutContent: @Composable ColumnScope.() -> Unit =
    @Composable {
      Text(
        text = "PulsePath uses source and bot-pattern heuristics. These are not proof of safety or fraud.",
        color = Muted,
      )
    }

  /**
   * aboutContent is looked up through the object only when this item composes, not when this field
   * is set.
   */
  private var aboutItem: @Composable LazyItemScope.() -> Unit =
    @Composable {
      SectionCard(
        title = "About",
        icon = Icons.Default.Article,
        content = ComposableSingletonsMainActivityKt.aboutContent,
      )
    }

  /**
   * This icon has a description of its own, unlike the one in openDexScreenerContent, because no
   * text label sits beside it.
   */
  private var openIcon: @Composable () -> Unit =
    @Composable {
      Icon(
        imageVector = Icons.AutoMirrored.Filled.OpenInNew,
        contentDescription = "Open",
      )
    }

  private var understoodText: @Composable RowScope.() -> Unit =
    @Composable {
      Text(
        text = "Understood",
      )
    }

  /**
   * The plain receiver lets this title and the description below fill dialog-style slots that take
   * a bare composable.
   */
  private var botprintTitle: @Composable () -> Unit =
    @Composable {
      Text(
        text = "Botprint Heuristics",
      )
    }

  private var botprintDescription: @Composable () -> Unit =
    @Composable {
      Text(
        text = "PulsePath flags thin launch copy, social-only source trails, missing websites, and single-platform evidence. These are review heuristics, not proof of fraud or safety.",
      )
    }

  private var doneText: @Composable RowScope.() -> Unit =
    @Composable {
      Text(
        text = "Done",
      )
    }

  /**
   * The plain receiver lets this title fill any bare composable slot.
   */
  private var sourceEvidenceTitle: @Composable () -> Unit =
    @Composable {
      Text(
        text = "Source Evidence",
      )
    }

  /**
   * Each getter returns the stored instance on every read, so all callers share one object; the
   * backing vars are private, so only this object could replace them.
   */
  internal val refreshIconLambda: @Composable () -> Unit
    get() = refreshIcon

  internal val filterIconLambda: @Composable () -> Unit
    get() = filterIcon

  internal val reviewSourceLinksTextLambda: @Composable RowScope.() -> Unit
    get() = reviewSourceLinksText

  internal val heuristicsInfoTextLambda: @Composable RowScope.() -> Unit
    get() = heuristicsInfoText

  internal val openDexScreenerContentLambda: @Composable RowScope.() -> Unit
    get() = openDexScreenerContent

  internal val getQuoteTextLambda: @Composable RowScope.() -> Unit
    get() = getQuoteText

  internal val prepareAndApproveTextLambda: @Composable RowScope.() -> Unit
    get() = prepareAndApproveText

  internal val emptyReceiptsItemLambda: @Composable LazyItemScope.() -> Unit
    get() = emptyReceiptsItem

  internal val aboutContentLambda: @Composable ColumnScope.() -> Unit
    get() = aboutContent

  internal val aboutItemLambda: @Composable LazyItemScope.() -> Unit
    get() = aboutItem

  internal val doneTextLambda: @Composable RowScope.() -> Unit
    get() = doneText

  internal val sourceEvidenceTitleLambda: @Composable () -> Unit
    get() = sourceEvidenceTitle

  internal val openIconLambda: @Composable () -> Unit
    get() = openIcon

  internal val understoodTextLambda: @Composable RowScope.() -> Unit
    get() = understoodText

  internal val botprintTitleLambda: @Composable () -> Unit
    get() = botprintTitle

  internal val botprintDescriptionLambda: @Composable () -> Unit
    get() = botprintDescription

  internal val retryTextLambda: @Composable RowScope.() -> Unit
    get() = retryText
}
