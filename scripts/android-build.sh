#!/usr/bin/env bash
# Android steps that plain Maven lacks: unpack the AARs onto the class paths, make R and the
# resource APK with aapt, and point Robolectric at them (com/android/tools/test_config.properties).
set -euo pipefail
base=$1
T=$base/target
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
ress=()
unpack() { # $1 = folder of AAR files, $2 = class folder they go into
  [ -d "$1" ] || return 0
  while IFS= read -r aar; do
    d=$T/aar/$(echo "${aar#$1/}" | tr '/' '_')
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'; done
    fi
    [ -d "$d/res" ] && ress+=(-S "$d/res")
  done < <(find "$1" -name '*.aar' | sort)
}
unpack "$T/aar-files" "$T/classes"
unpack "$T/test-aar-files" "$T/test-classes"
extra=android.support.v7.appcompat:android.support.design:android.support.transition
extra=$extra:android.support.v7.recyclerview:android.support.v7.cardview:com.melnykov.fab
extra=$extra:uk.co.samuelwall.materialtaptargetprompt:com.dd.shadow.layout:com.google.android.gms:com.pitt.library.fresh
res=()
[ -d "$base/src/main/res" ] && res=(-S "$base/src/main/res")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${ress[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.example.yahia.menunavigation
PROPS
