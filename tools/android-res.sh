#!/usr/bin/env bash
# Unpacks the AARs listed by dependency:build-classpath, puts their classes on the
# classpath (target/classes), compiles app+AAR resources with Debian's aapt (v1) into
# target/android/resources.ap_, and compiles R classes for every AAR package.
# Needs: aapt, android-framework-res, unzip (apt-get install aapt android-framework-res unzip)
set -euo pipefail
cd "${1:-.}"
OUT=target/android
CLASSES=target/classes
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mkdir -p "$OUT/aar" "$CLASSES"

# Test-only AARs (androidx.test:monitor, ... from Robolectric): classes only, into target/test-classes
mkdir -p target/test-classes
for aar in $(tr ':' '\n' < "$OUT/test-aars.txt"); do
  grep -qF "$aar" "$OUT/aars.txt" && continue
  d=$OUT/test-aar/$(basename "$aar" .aar)
  [[ -f $d/.done ]] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [[ -f $j ]]; then unzip -q -o "$j" -d target/test-classes; fi
  done
  rm -f target/test-classes/META-INF/MANIFEST.MF; touch "$d/.done"
done

# Skip everything if nothing changed since the last run
STAMP=$OUT/resources.ap_
if [[ -f $STAMP && -z $(find src/main/res src/main/assets "$MANIFEST" "$OUT/aars.txt" "$0" -newer "$STAMP" -print -quit 2>/dev/null) ]]; then
  exit 0
fi

RES_ARGS=(-S "$OUT/app-res")
PKGS=()
ASSETS=$OUT/assets; rm -rf "$ASSETS"; mkdir -p "$ASSETS"
for aar in $(tr ':' '\n' < "$OUT/aars.txt"); do
  d=$OUT/aar/$(basename "$aar" .aar)
  if [[ ! -f $d/.done ]]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    # aapt2-isms that aapt v1 rejects: <id name=..>, format= on framework attrs, <dimen>NN%</dimen>
    find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]+)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [[ -f $j ]]; then unzip -q -o "$j" -d "$CLASSES"; fi
    done
    touch "$d/.done"
  fi
  [[ -d $d/res ]] && RES_ARGS+=(-S "$d/res")
  [[ -d $d/assets ]] && cp -r "$d/assets/." "$ASSETS/"
  # an R class is needed only for libraries that have resources (non-empty R.txt)
  if [[ -s $d/R.txt ]]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# in-house library packages that read their own R (no committed R.java): R.string.content_language,
# R.string.alertViewDefaultErrorTitle (res/values/veldazo.xml)
PKGS+=(com.veldazo.commons com.veldazo.errorhandler)
[[ -d src/main/assets ]] && cp -r src/main/assets/. "$ASSETS/"

# App resources + a public.xml generated from the hand-written R.java (pins its ids)
rm -rf "$OUT/app-res"; cp -r src/main/res "$OUT/app-res"; rm -f "$CLASSES/META-INF/MANIFEST.MF"
# aapt v1 has no "navigation" resource type: move graphs to xml/ and alias them
# as <item type="navigation" name="X">@xml/navigation_X</item>
for nd in "$OUT"/app-res/navigation*; do
  [[ -d $nd ]] || continue
  q=${nd##*/navigation}; mkdir -p "$OUT/app-res/xml$q" "$OUT/app-res/values$q"
  { echo '<resources>'
    for f in "$nd"/*.xml; do n=$(basename "$f" .xml); mv "$f" "$OUT/app-res/xml$q/navigation_$n.xml"
      echo "  <item type=\"navigation\" name=\"$n\">@xml/navigation_$n</item>"; done
    echo '</resources>'; } > "$OUT/app-res/values$q/navigation_aliases.xml"
  rm -rf "$nd"
done
# Every committed R.java (the app's and each module's) keeps its ids: one <public> per name that the
# resources define (aapt refuses a public name nothing defines), styleables aside
find src/main/java -name R.java | xargs awk '
  /static +final +class +[a-z]+/ { for (i=1;i<=NF;i++) if ($i=="class") { t=$(i+1); sub(/[{].*/,"",t) } }
  / int +[A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+) *;/ { l=$0; sub(/.* int +/,"",l); split(l,a,/[ =;]+/)
    if (t == "styleable") next
    if (a[2] ~ /^0x/) print t, a[1], a[2]; else printf "%s %s 0x%08x\n", t, a[1], a[2] }' | sort -u > "$OUT/committed-ids.txt"
# names the resources define: values by name="...", files by their name (navigation graphs aliased above)
declare -A DEFINED=()
while read -r t n; do DEFINED[$t/${n//[.:-]/_}]=1; done < <(
  for d in "$OUT/app-res" $OUT/aar/*/res; do
    for f in "$d"/values*/*.xml; do
      [[ -f $f ]] || continue
      grep -hoE '<(string|color|dimen|style|integer|bool|attr|array|string-array|integer-array|item|declare-styleable|plurals|drawable|fraction)[^>]* name="[^"]+"' "$f" |
      sed -E 's/^<([a-z-]+)[^>]* name="([^"]+)".*/\1 \2/; s/^(string|integer)-array /array /; s/^item (.*)/item \1/' || true
      grep -hoE '<item[^>]* type="[a-z]+"[^>]* name="[^"]+"|<item[^>]* name="[^"]+"[^>]* type="[a-z]+"' "$f" |
      sed -E 's/.*type="([a-z]+)".*name="([^"]+)".*/\1 \2/; s/.*name="([^"]+)".*type="([a-z]+)".*/\2 \1/' || true
    done
    for f in "$d"/*/*; do
      [[ -f $f && ${f%/*} != */values* ]] || continue
      t=${f%/*}; t=${t##*/}; t=${t%%-*}; n=${f##*/}; echo "$t ${n%%.*}"
    done
  done | sort -u)
# real names of values resources containing '.', to undo R's '.'->'_' mangling (styles)
declare -A REAL=()
while read -r n; do REAL[${n//[.:-]/_}]=$n; done < <(
  grep -rhoE '<(style|item|attr|string|color|dimen)[^>]* name="[^"]*[.][^"]*"' "$OUT/app-res" $OUT/aar/*/res/values 2>/dev/null |
  sed -E 's/.* name="([^"]*)".*/\1/' | sort -u)
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  while read -r type name id; do
    [[ $type == id || -n ${DEFINED[$type/$name]:-} ]] || continue
    # aapt v1 needs attr as type 0x01 ("First type is not attr!"), where the committed R.java
    # files have anim (aapt2 numbering): attr and anim ids cannot be kept
    [[ $type == attr || $type == anim ]] && continue
    echo "  <public type=\"$type\" name=\"${REAL[$name]:-$name}\" id=\"$id\"/>"
  done < "$OUT/committed-ids.txt"
  echo '</resources>'
} > "$OUT/app-res/values/public.xml"

# aapt v1 rejects forward @id refs and public ids only created by @+id: declare every id
# (from @+id in any res dir and from the hand-written R) up front
{ echo '<resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_]+' "$OUT/app-res" $OUT/aar/*/res 2>/dev/null | cut -d/ -f2
    awk '$1=="id" {print $2}' "$OUT/committed-ids.txt"
  } | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$OUT/app-res/values/generated_ids.xml"

RSRC=$OUT/r-src
rm -rf "$RSRC"; mkdir -p "$RSRC"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" "${RES_ARGS[@]}" -A "$ASSETS" \
  -J "$RSRC" --extra-packages "$EXTRA" -F "$OUT/resources.ap_.tmp"
# packages with a committed R.java keep theirs: drop the generated ones
for r in $(find src/main/java -name R.java); do rm -f "$RSRC/${r#src/main/java/}"; done
find "$RSRC" -name '*.java' > "$OUT/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$CLASSES" @"$OUT/r-sources.txt"
mv "$OUT/resources.ap_.tmp" "$OUT/resources.ap_"
