#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources).
# Usage: android-prep.sh BASEDIR BUILDDIR [EXCLUDED]
# First: src/main/java -> BUILDDIR/main-java, less the files the pom's main.excluded names (paths below src/main/java).
# Inputs : BUILDDIR/aar/main.path, BUILDDIR/aar/all.path (AAR files, ':'-separated, Maven order),
#          written by maven-dependency-plugin:build-classpath.
# Outputs: each AAR's classes.jar (+ libs/*.jar) unpacked into BUILDDIR/classes (compile/runtime AARs)
#          or BUILDDIR/test-classes (test-only AARs, e.g. androidx.test:monitor), where javac, kotlinc
#          and surefire find them; R.java for the app and every AAR package with resources
#          -> BUILDDIR/generated-sources/aapt; compiled resources -> BUILDDIR/resources.ap_ (Robolectric).
# Old support-library AARs (com.android.support, android.arch) give classes only, never overwriting
# AndroidX ones: AndroidX supersedes their resources, which clash with it.
set -euo pipefail
BASE=$1 OUT=$2 EXCLUDED=${3:-}
rm -rf "$OUT/main-java"; mkdir -p "$OUT"; cp -a "$BASE/src/main/java" "$OUT/main-java"
# Maven's interpolation eats the '$' of names such as A$$ARouter$$Autowired.kt: compare names without '$'
(cd "$OUT/main-java" && find . -type f | sed 's#^\./##') | awk -v ex="$EXCLUDED" '
  BEGIN { n = split(ex, e, /[ \t\n]+/); for (i = 1; i <= n; i++) { k = e[i]; gsub(/\$/, "", k); if (k != "") x[k] = 1 } }
  { k = $0; gsub(/\$/, "", k); if (k in x) print }' | while IFS= read -r f; do
    rm -f "$OUT/main-java/$f"
    # and its classes from an earlier build, which the compilers would otherwise still see
    c=$OUT/classes/${f%.*}; rm -f "$c.class" "$c"Kt.class "$c"\$*.class
  done
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
LEGACY='/com/android/support/|/android/arch/'
AAR=$OUT/aar
command -v "$AAPT" >/dev/null || { echo "android-prep: no $AAPT: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-prep: no $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
main=$(split "$AAR/main.path" | grep -Ev "$LEGACY" || true)
legacy=$(split "$AAR/main.path" | grep -E "$LEGACY" || true)
tests=$(split "$AAR/all.path" | grep -vxF -f <(split "$AAR/main.path") || true)

# unpack AAR $1 once into $AAR/x/NAME; merge its jars into class dir $2 (unzip mode $3: -o or -n)
unpack() {
  local name d
  name=$(basename "$1" .aar); d=$AAR/x/$name
  if [ ! -f "$d/.done" ] || [ "$1" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$1" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true
    # aapt2 writes <id name="x"/> in values; aapt v1 wants <item type="id" name="x"/>
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' \
      -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    touch "$d/.done"
  fi
  if [ ! -f "$2/.aar/$name" ]; then
    mkdir -p "$2/.aar"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q "$3" "$j" -d "$2"; done
    touch "$2/.aar/$name"
  fi
}
res_args=(-S "$BASE/src/main/res")   # app first: it wins; each AAR's res is an overlay, Maven order
[ -d "$BASE/src/main/assets" ] && res_args+=(-A "$BASE/src/main/assets")
packages=() rtxt=()
for a in $main; do
  unpack "$a" "$OUT/classes" -o
  d=$AAR/x/$(basename "$a" .aar)
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    rtxt+=("$d/R.txt")
  fi
done
for a in $legacy; do unpack "$a" "$OUT/classes" -n; done
for a in $tests; do unpack "$a" "$OUT/test-classes" -n; done

# aapt: R.java + R.txt for the app package, resources.ap_ for Robolectric
gen=$OUT/generated-sources/aapt tmp=$OUT/aar/r
rm -rf "$tmp"; mkdir -p "$tmp" "$gen"
# the app's own modules com.sydato.bridge and com.velvafen.pui share the app's R (same final ids)
"$AAPT" package -f -m --auto-add-overlay --extra-packages com.sydato.bridge:com.velvafen.pui \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" "${res_args[@]}" \
  -J "$tmp" --output-text-symbols "$tmp" -F "$OUT/resources.ap_"
# each AAR's own R class: the names in its R.txt, the app's final ids (what AGP does);
# names the merged resources lack (from excluded dependencies) are left out
for p in "${!packages[@]}"; do
  pkg=${packages[$p]} lib=${rtxt[$p]}
  mkdir -p "$tmp/${pkg//.//}"
  awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    ($2 " " $3) in val { body[$2] = body[$2] "    public static " $1 " " $3 " = " val[$2 " " $3] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (t in body) print "  public static final class " t " {\n" body[t] "  }"
          print "}" }' "$tmp/R.txt" "$lib" > "$tmp/${pkg//.//}/R.java"
done
# copy only changed R.java files (javac then skips an unchanged build), drop stale ones
(cd "$tmp" && find . -name R.java) | while read -r f; do
  cmp -s "$tmp/$f" "$gen/$f" || { mkdir -p "$(dirname "$gen/$f")"; cp "$tmp/$f" "$gen/$f"; }
done
(cd "$gen" && find . -name R.java) | while read -r f; do [ -f "$tmp/$f" ] || rm "$gen/$f"; done
