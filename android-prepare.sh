#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources phase).
#  1. unpacks every AAR dependency listed by maven-dependency-plugin into target/android/aars/
#  2. puts each AAR's classes.jar (and libs/*.jar) on the class path by extracting it into
#     target/classes (main AARs) or target/test-classes (test-only AARs such as androidx.test:monitor)
#  3. patches library resource XML that Debian's aapt (v1) rejects but AAPT2 accepts
#  4. runs aapt: one resource APK (target/android/resources.ap_) and R.java for the app and
#     for every library package (--extra-packages), all with the same ids.
# Needs: bash, unzip, sed, aapt (Debian package aapt), framework-res.apk (android-framework-res).
set -euo pipefail
BASE=$1; OUT=$2; FRAMEWORK=$3
A=$OUT/android
rm -rf "$A/aars" "$A/gen"
mkdir -p "$A/aars" "$A/gen" "$OUT/classes" "$OUT/test-classes"

main=$(tr ':' '\n' < "$A/aar-main.txt")
all=$(tr ':' '\n' < "$A/aar-all.txt")

unpack() { # aar-file class-dir -> prints unpack dir
  local f=$1 cls=$2 d
  d=$A/aars/$(basename "$f" .aar)
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$cls"; fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$cls"; done
  echo "$d"
}

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for f in $main; do
  d=$(unpack "$f" "$OUT/classes")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # R class only for libraries that have resource symbols (an empty R.txt means no R references)
  if [ -n "$pkg" ] && { [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; }; then PKGS+=("$pkg"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1: no <id name=".."/> tag; no format= on android: attrs inside declare-styleable;
    # no forward @id/ references inside a layout file.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:([^"]*)"[[:space:]]*/>#<attr name="android:\1"/>#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
done
for f in $all; do
  echo "$main" | grep -qxF "$f" && continue
  unpack "$f" "$OUT/test-classes" > /dev/null
done

ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$A/gen" \
  --extra-packages "$EXTRA" \
  -F "$A/resources.ap_"
# aapt knows no res/navigation: graphs live in res/xml, and R.navigation repeats their ids.
R=$A/gen/nl/vallelix/allin/R.java
NAV=""
for g in $(grep -l '<navigation' "$BASE"/src/main/res/xml/*.xml); do
  n=$(basename "$g" .xml)
  NAV+=$(sed -n "/class xml {/,/}/s/.*int $n=\(0x[0-9a-f]*\);/        public static final int $n=\1;/p" "$R")
done
sed -i '$d' "$R"
printf '    public static final class navigation {\n%s\n    }\n}\n' "$NAV" >> "$R"
echo "android-prepare: R for app + ${#PKGS[@]} library packages, $(( ${#RES_ARGS[@]} / 2 - 1 )) library res dirs, R in $A/gen"
