#!/usr/bin/env bash
# Build step (Maven generate-sources): unpacks the AARs onto the class paths, then compiles the
# resources with Debian's aapt into R.java and target/android/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
t=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/aars $t/classes $t/test-classes $t/generated-sources/r $t/android src/main/assets
main=$(tr ':' '\n' < $t/aar-main.txt)
res=(-S src/main/res)
pkgs=()
for aar in $main; do
  d=$t/aars/$(basename "$aar" .aar)
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d $t/classes
  for jar in "$d"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d $t/classes; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [[ " ${pkgs[*]-} " == *" $p "* ]] || pkgs+=("$p")
  fi
done
for aar in $(tr ':' '\n' < $t/aar-test.txt); do
  grep -qxF "$aar" <<< "$main" && continue
  d=$t/aars/$(basename "$aar" .aar)
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d $t/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I $framework --extra-packages "$extra" -J $t/generated-sources/r -F $t/android/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/android/resources.ap_
android_custom_package=com.company.maglia.notas
PROPS
