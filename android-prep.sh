#!/usr/bin/env bash
# Run by Maven in generate-sources: fetches the AndroidX closure listed in android-deps.txt
# (group:artifact:version:type:scope, no transitives), unpacks its classes onto the main or test
# class path, compiles the app's and the libraries' resources with Debian's aapt into R classes and
# target/resources.ap_, and tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")"
T=target/android
mkdir -p $T/aar target/classes target/test-classes/com/android/tools
if [ ! -f $T/fetched ]; then
  {
    echo '<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>android-deps</artifactId><version>1</version>'
    echo '<build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version><configuration><artifactItems>'
    while IFS=: read -r g a v t s; do
      echo "<artifactItem><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type><outputDirectory>$PWD/$T/$s</outputDirectory></artifactItem>"
    done < android-deps.txt
    echo '</artifactItems></configuration></plugin></plugins></build></project>'
  } > $T/pom.xml
  mvn -q -B -f $T/pom.xml dependency:copy
  touch $T/fetched
fi
res=() packages=()
for f in $T/compile/* $T/test/*; do
  out=target/classes
  [[ $f == $T/test/* ]] && out=target/test-classes
  if [[ $f == *.jar ]]; then unzip -qo "$f" -d $out; continue; fi
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    # aapt v1 rejects android:lStar (API 31) and <id name=".."/>; rewrite both in the copy.
    find "$d/res" -name '*.xml' -exec sed -i -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res")
  fi
done
rm -rf $T/gen && mkdir -p $T/gen
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J $T/gen -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's own R is the checked-in src/main/java/com/sylanor/app/R.java, whose ids res/values/public.xml fixes.
rm $T/gen/com/sylanor/app/R.java
javac -nowarn -d target/classes $(find $T/gen src/main/java -name '*.java')
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.sylanor.app\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
