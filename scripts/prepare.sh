#!/usr/bin/env bash
# Build step run by Maven at generate-sources: filters the sources by excluded-sources.txt,
# unpacks the AARs (classes onto the class path, res/ for aapt) and runs aapt v1 to make the
# resource APK and the R classes of the app and of every library package.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
B=${1:-$ROOT/target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/classes" "$B/test-aar-classes" "$B/aars" "$B/generated-sources/r"

# 1. sources minus the exclusion list (paths below src/main/java, one a line, # comments)
rm -rf "$B/src-main"
cp -r "$ROOT/src/main/java" "$B/src-main"
{ grep -vE '^\s*(#|$)' "$ROOT/excluded-sources.txt" || true; } | while read -r f; do rm -rf "$B/src-main/$f"; done

# 2. AARs: classes.jar into the class path, res/ kept for aapt (aapt2-only forms rewritten)
RES_ARGS=()
PKGS=()
IFS=: read -r -a AARS < "$B/aars.txt" || true
for aar in "${AARS[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d="$B/aars/$name"
  case "$aar" in */androidx/test/*) dest="$B/test-aar-classes" ;; *) dest="$B/classes" ;; esac
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest"
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g'
      find "$d/res" -path '*layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
    fi
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ "$dest" = "$B/classes" ]; then
    RES_ARGS+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  fi
done

# 3. aapt: the app's res first (it wins), then the stand-ins' res, then the libraries'
GEN="$B/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
APP_RES=(-S "$ROOT/src/main/res")
[ -d "$ROOT/stubs/res" ] && APP_RES+=(-S "$ROOT/stubs/res")
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -I "$FW" \
  "${APP_RES[@]}" "${RES_ARGS[@]}" -J "$GEN" --output-text-symbols "$B" -F "$B/resources.ap_"
APP_R="$GEN/com/oplus/notificationmanager/R.java"
perl -0pi -e 's{/\*\*.*?\*/}{}gs' "$APP_R"
for p in "${PKGS[@]}"; do
  [ "$p" = com.oplus.notificationmanager ] && continue
  out="$GEN/${p//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  sed "s/^package com\.oplus\.notificationmanager;/package $p;/" "$APP_R" > "$out"
done
