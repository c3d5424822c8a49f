#!/usr/bin/env bash
# Unpacks the androidx AARs (classes onto the class path), then links the app's and the
# libraries' resources with Debian's aapt2 into R classes and target/resources.ap_, and tells
# Robolectric where they are.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/aapt
mkdir -p $T/classes $T/test-classes/com/android/tools $GEN

unpack() { # aar-folder output-classes unpack-folder
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d=$3/$(basename "$a" .aar)
    [ -d "$d" ] && continue
    mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # exit 11: the jar has no META-INF to leave out
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
  done
}
unpack $T/aar/main $T/classes $T/aar-unpacked
unpack $T/aar/test $T/test-classes $T/aar-unpacked-test

stamp=$T/aapt.stamp
if [ -f $stamp ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml pom.xml build -newer $stamp 2>/dev/null | head -1)" ]; then
  exit 0
fi
C=$T/aapt2; mkdir -p $C
libs=(); pkgs=core
for d in $T/aar-unpacked/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z=$C/lib-$(basename "$d").zip
    [ -f "$z" ] || aapt2 compile --dir "$d/res" -o "$z"
    libs+=("$z")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
rm -f $C/app.zip
aapt2 compile --dir src/main/res -o $C/app.zip
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $GEN; mkdir -p $GEN
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay "${libs[@]}" -R $C/app.zip \
  "${assets[@]}" --extra-packages "$pkgs" --java $GEN -o $T/resources.ap_
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$pkg
android_merged_assets=$PWD/src/main/assets
PROPS
touch $stamp
