#!/usr/bin/env bash
# Unpack the AARs that maven-dependency-plugin copied, then link the app's res and every AAR's res with Debian's
# aapt2 into target/resources.ap_ (what Robolectric loads) and R.java files: ru.jaltatec.app, the extra app
# packages and every library package, all with the same ids.
# usage: android-res.sh <build dir>                                                   (unpack only)
#        android-res.sh <build dir> <AndroidManifest.xml> <app res dir> <framework-res.apk> <R package> [extra packages]
set -euo pipefail
T=$(realpath "$1")
AAPT2=${AAPT2:-aapt2}
HERE=$(cd "$(dirname "$0")" && pwd)

# 1. one folder per AAR (main = compile and runtime scope, test = test-only scope)
for scope in main test; do
  [ -d "$T/aars/$scope" ] || continue
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; (cd "$d" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "$aar")
      touch "$d"
    fi
  done
done

[ $# -ge 5 ] || exit 0
MANIFEST=$(realpath "$2"); APPRES=$(realpath "$3"); FW=$4; RPKG=$5; EXTRA_APP=${6:-}
# 2. resources: only main-scope AARs take part in linking
rm -rf "$T/aapt"; mkdir -p "$T/aapt/lib" "$T/generated-sources/r"
resdirs=(); pkgs=()
for aar in "$T/aars/main"/*.aar; do
  d=${aar%.aar}
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # a library's classes reference <pkg>.R only if its R.txt is non-empty
  if [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resdirs+=("$d/res"); fi
done
# framework-res.apk is API ${FW_API:-29}: drop AAR resource folders for newer API levels (values-v31, color-v31, ...)
for r in "${resdirs[@]}"; do
  for q in "$r"/*-v[0-9]*; do
    [ -d "$q" ] || continue
    v=${q##*-v}
    if [[ $v =~ ^[0-9]+$ ]] && [ "$v" -gt "${FW_API:-29}" ]; then rm -rf "$q"; fi
  done
done
# androidx.core >= 1.7 declares <attr name="android:lStar"/> (API 31) in styleable ColorStateListItem; API 29 has none.
# Make it a local attr named android_lStar: the R field keeps its name, which core's classes read.
if [ "${FW_API:-29}" -lt 31 ]; then
  for r in "${resdirs[@]}"; do
    [ -f "$r/values/values.xml" ] && sed -i 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' "$r/values/values.xml"
  done
fi
# aapt2 10 (Debian) knows no <macro> (material >= 1.6): inline them
perl "$HERE/expand-macros.pl" "${resdirs[@]}"
overlays=()
for r in "${resdirs[@]}"; do
  n=$(basename "$(dirname "$r")")
  "$AAPT2" compile --dir "$r" -o "$T/aapt/lib/$n.zip"
  overlays+=(-R "$T/aapt/lib/$n.zip")
done
"$AAPT2" compile --dir "$APPRES" -o "$T/aapt/app.zip"

extra=$(printf '%s\n' "${pkgs[@]}" ${EXTRA_APP//:/ } | sort -u | paste -sd: -)
# every library is an overlay; the app's own res comes last so it wins
"$AAPT2" link -I "$FW" --manifest "$MANIFEST" --auto-add-overlay \
  "${overlays[@]}" -R "$T/aapt/app.zip" \
  --java "$T/generated-sources/r" --custom-package "$RPKG" --extra-packages "$extra" \
  -o "$T/resources.ap_"
echo "android-res: linked ${#resdirs[@]} AAR res folders, R.java for $RPKG + $(echo "$extra" | tr ':' '\n' | wc -l) packages -> $T/resources.ap_"
