#!/bin/bash
# Makes R classes for the app and every library, the resource table Robolectric reads,
# and puts the libraries' classes beside the app's.
set -e
out=target; gen=$out/generated-sources/r; mkdir -p $gen $out/classes $out/test-classes/com/android/tools
res=(-S src/main/res); pkgs=(); rm -rf $out/assets; mkdir -p $out/assets
# Jetifier: rewrite the support-library AARs to AndroidX and add them to the other AARs.
java -cp "$out/jetifier/*" build/Jetify.java $out/aar $out/aar-support/*.aar
for a in $out/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  # aapt1 rejects a format on a framework attribute in a declare-styleable (aapt2 ignores it): constraintlayout 2.x
  [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
  [ -d "$d/assets" ] && cp -r "$d/assets/." $out/assets/
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
  # (some AARs, e.g. legacy-support-v4, ship a classes.jar with nothing but META-INF: unzip exits 11)
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d $out/classes -x 'META-INF/*' || [ $? = 11 ]; }
done
# the app's own assets go into the same folder (aapt takes one -A)
[ -d src/main/assets ] && cp -r src/main/assets/. $out/assets/
for a in $out/aar-test/*.aar; do unzip -p "$a" classes.jar > $out/t.jar && unzip -qo $out/t.jar -d $out/test-classes -x "META-INF/*"; done; rm -f $out/t.jar
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -A $out/assets \
  -J $gen --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $out/resources.ap_
cat > $out/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
P
