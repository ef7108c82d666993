#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes in the class output, and makes the resources APK and the R classes with
# Debian's aapt2 against Debian's framework-res.apk. Robolectric finds both through
# com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
X=$T/aar-x
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools"

# AAR entries are dated 1980: re-extract whenever the set of AARs changes.
aars=$(ls "$T"/aars/*.aar | sort)
if [ ! -f "$X/.list" ] || [ "$(cat "$X/.list")" != "$aars" ]; then
  rm -rf "$X"; mkdir -p "$X"
  for aar in $aars; do
    name=$(basename "$aar" .aar)
    d=$X/$name
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || true
    done
    # The API 29 framework lacks what the -v30 and later folders name: those folders are left out.
    [ -d "$d/res" ] && find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)\(-.*\)?$' -exec rm -rf {} +
    # androidx.core declares android:lStar (API 31), which the API 29 framework lacks.
    if [ -d "$d/res" ]; then
      grep -rl 'name="android:lStar"' "$d/res" | xargs -r sed -i 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' || true
      # Debian's aapt2 predates <macro>: put each macro's value in place of its references.
      if grep -rq '<macro ' "$d/res"; then python3 - "$d/res" <<'PY'
import os, re, sys
files = [os.path.join(r, f) for r, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith('.xml')]
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
values = {}
for f in files:
    values.update(macro.findall(open(f, encoding='utf-8').read()))
for f in files:
    text = open(f, encoding='utf-8').read()
    new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: values[m.group(1)], macro.sub('', text))
    if new != text:
        open(f, 'w', encoding='utf-8').write(new)
PY
      fi
      aapt2 compile --dir "$d/res" -o "$d/res.zip"
    fi
  done
  echo "$aars" > "$X/.list"
fi

rm -rf "$T/app-res.zip"
aapt2 compile --dir src/main/res -o "$T/app-res.zip"
libs=(); pkgs=()
for d in "$X"/*/; do
  [ -f "$d/res.zip" ] && libs+=(-R "$d/res.zip")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# The app's assets and the stand-in material packages of stubs/assets.
rm -rf "$T/assets"; mkdir -p "$T/assets"
for a in src/main/assets stubs/assets; do [ -d "$a" ] && cp -r "$a"/. "$T/assets"; done

rm -rf "$T/generated-sources/r" "$T/r-libs"; mkdir -p "$T/generated-sources/r" "$T/r-libs"
# The app's R with final ids, then the libraries' R classes with non-final ids.
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${libs[@]}" -R "$T/app-res.zip" -A "$T/assets" --java "$T/generated-sources/r"
aapt2 link -o "$T/resources-libs.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${libs[@]}" -R "$T/app-res.zip" --java "$T/r-libs" \
  --extra-packages "$extra" --non-final-ids
( cd "$T/r-libs" && find . -name R.java ! -path './com/zenmefen/game/R.java' -exec cp --parents {} "$T/generated-sources/r" \; )

cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.zenmefen.game
PROPS
