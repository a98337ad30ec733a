#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, links the app's and the
# AARs' resources with Debian's aapt into target/resources.ap_ and the R classes, and copies the app's sources
# less excluded-sources.txt into target/app-src.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-libs" "$t/aar-res" "$t/generated-sources/r"

if [ ! -f "$t/aars.stamp" ]; then
  for aar in "$t"/aars/*.aar; do
    name="$(basename "$aar" .aar)"
    tmp="$t/aar-tmp/$name"; rm -rf "$tmp"; mkdir -p "$tmp"
    unzip -q -o "$aar" -d "$tmp"
    if [[ "$name" == monitor-* ]]; then cp "$tmp/classes.jar" "$t/test-libs/monitor.jar"; continue; fi
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
    done
    if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
      pkg="$(python3 -c 'import re,sys;print(re.search(r"package=\"([^\"]+)\"",open(sys.argv[1]).read()).group(1))' "$tmp/AndroidManifest.xml")"
      rm -rf "$t/aar-res/$name"; cp -r "$tmp/res" "$t/aar-res/$name"; echo "$pkg" > "$t/aar-res/$name.pkg"
    fi
  done
  # Constructs aapt1 rejects, rewritten on the copies.
  python3 - "$t/aar-res" <<'PY'
import os, re, sys
for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if not f.endswith('.xml'): continue
        p = os.path.join(root, f); s = open(p, encoding='utf-8').read(); o = s
        if os.path.basename(root).startswith('values'):
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', s)
            s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', s)
        else:
            s = s.replace('"@id/', '"@+id/')
        if s != o: open(p, 'w', encoding='utf-8').write(s)
PY
  touch "$t/aars.stamp"
fi

# The app's resources; aapt1 has no navigation type, so the graphs go in as transition resources.
rm -rf "$t/app-res"; cp -r "$base/src/main/res" "$t/app-res"
if [ -d "$t/app-res/navigation" ]; then mv "$t/app-res/navigation" "$t/app-res/transition"; fi
grep -rlZ '@navigation/' "$t/app-res" | xargs -0r sed -i 's|@navigation/|@transition/|g' || true
python3 "$base/scripts/pin_ids.py" "$base" "$t/app-res" "$t"/aar-res/*/

pkgs="com.wanlang.base"; sargs=(-S "$t/app-res")
for d in "$t"/aar-res/*/; do
  d="${d%/}"; sargs+=(-S "$d"); pkgs="$pkgs:$(cat "$d.pkg")"
done
gen="$t/generated-sources/r"; rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  "${sargs[@]}" -I "$fw" -J "$gen" --extra-packages "$pkgs" -F "$t/resources.ap_"
# Long javadoc out of the R classes; the committed R classes of com.wl.earbuds and com.wl.resource stay.
find "$gen" -name R.java -print0 | xargs -0 sed -i -e '/^ *\/\*\*/,/\*\//d'
rm -f "$gen/com/wl/earbuds/R.java" "$gen/com/wl/resource/R.java"

# The app's sources less the files that do not compile yet.
rm -rf "$t/app-src"; mkdir -p "$t/app-src"
(cd "$base/src/main/java" && find . -type f | sed 's|^\./||' | grep -vxF -f "$base/excluded-sources.txt" > "$t/app-src.list"; tar -cf - -T "$t/app-src.list" | tar -C "$t/app-src" -xf -)
