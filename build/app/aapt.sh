#!/usr/bin/env bash
# Resources with Debian's aapt2: compiles the libraries' res (cached) and src/main/res, links them
# with the manifest into target/resources.ap_ and the app's R, writes an R per library package
# (fields pointing at the app's R, as Gradle does) and Robolectric's test_config.properties.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd); root=$(cd "$here/../.." && pwd)
t=$here/target; aars=$root/build/libs/target/aars
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aapt/libs" "$t/generated-sources/r"
# Framework attributes and colours newer than framework-res (API 29), with android-all's ids.
if [ ! -f "$t/aapt/android-ext.apk" ]; then
  rm -rf "$t/aapt/ext" && mkdir -p "$t/aapt/ext/values"
  cp "$here/android-ext.xml" "$t/aapt/ext/values/values.xml"
  printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$t/aapt/ext/AndroidManifest.xml"
  aapt2 compile --dir "$t/aapt/ext" -o "$t/aapt/ext.zip" 2>/dev/null || aapt2 compile "$t/aapt/ext/values/values.xml" -o "$t/aapt/ext.zip"
  aapt2 link -x --manifest "$t/aapt/ext/AndroidManifest.xml" -I "$fw" "$t/aapt/ext.zip" -o "$t/aapt/android-ext.apk"
fi
libs=()
for d in "$aars"/*/; do
  n=$(basename "$d"); [ -d "$d/res" ] || continue
  [ -f "$t/aapt/libs/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$t/aapt/libs/$n.zip"
  libs+=(-R "$t/aapt/libs/$n.zip")
done
aapt2 compile --dir "$root/src/main/res" -o "$t/aapt/app.zip"
aapt2 link --auto-add-overlay --manifest "$root/src/main/AndroidManifest.xml" -I "$fw" -I "$t/aapt/android-ext.apk" \
  "${libs[@]}" -R "$t/aapt/app.zip" --java "$t/generated-sources/r" --output-text-symbols "$t/aapt/R.txt" \
  -o "$t/resources.ap_"
python3 "$here/library_r.py" "$t/aapt/R.txt" "$aars" "$t/generated-sources/r"
cfg=$t/test-classes/com/android/tools; mkdir -p "$cfg" "$t/assets"
cat > "$cfg/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_custom_package=com.lanvetec.lr1975
P
