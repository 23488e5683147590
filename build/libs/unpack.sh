#!/usr/bin/env bash
# Unpacks the copied dependencies: classes into target/classes, each AAR's res/, R.txt and manifest
# into target/aars/<artifact>/ for aapt2. Skipped when the dependency list has not changed.
set -euo pipefail
cd "$(dirname "$0")/target"
# copy-dependencies leaves the files of older versions behind: only the listed ones stay.
listed=$(grep -oE "<artifactId>[^<]+</artifactId><version>[^<]+</version><type>[a-z]+" ../pom.xml \
  | sed -E "s#<artifactId>([^<]+)</artifactId><version>([^<]+)</version><type>#\1-\2.#")
for f in deps/*; do grep -qxF "$(basename "$f")" <<< "$listed" || rm "$f"; done
stamp=$(ls deps | sort | md5sum | cut -d' ' -f1)
[ -f unpacked.stamp ] && [ "$(cat unpacked.stamp)" = "$stamp" ] && exit 0
rm -rf classes aars && mkdir -p classes aars
x() { unzip -qq -o "$@" || [ $? -eq 11 ]; }  # 11: an exclude matched nothing
for f in deps/*; do
  name=$(basename "$f"); name=${name%.*}
  case "$f" in
    *.aar)
      d=aars/$name; mkdir -p "$d"
      unzip -q -o "$f" classes.jar 'libs/*.jar' 'res/*' R.txt AndroidManifest.xml -d "$d" 2>/dev/null || true
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" -d classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'; done
      rm -rf "$d"/classes.jar "$d"/libs ;;
    *.jar) x "$f" -d classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' ;;
  esac
done
# aapt2 of Android 10 knows no <macro> (Material 1.8+): each @macro/ reference takes the macro's value.
python3 - <<'PY'
import glob, re
for res in glob.glob("aars/*/res"):
    vals = glob.glob(res + "/values*/*.xml")
    macros = {}
    for f in vals:
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()))
    if not macros:
        continue
    for f in glob.glob(res + "/*/*.xml"):
        s = open(f).read()
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", s)
        t = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], t)
        if t != s:
            open(f, "w").write(t)
PY
echo "$stamp" > unpacked.stamp
