#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin
# has copied the AAR files to target/aar/main (compile scope) and target/aar/test (all scopes).
#   0. copies src/main/java less the files named in tools/left-out.txt to target/included-sources,
#      the one source root that kotlinc and javac read
#   1. unzips every AAR; its classes.jar (+ libs/*.jar) goes into target/classes, or into
#      target/test-classes for AARs that only the tests use (androidx.test:monitor, ...)
#   2. aapt2 compiles the res/ of every AAR and of the app, and links them against the
#      framework into target/aapt/resources.ap_ (what Robolectric loads) + the app's R.java
#   3. writes one R.java per AAR package: the AAR's own symbols (its R.txt), final ids
# Needs bash, unzip and aapt2 (Debian: apt-get install aapt unzip).
# Usage: android-prebuild.sh BASEDIR TARGETDIR
set -euo pipefail
base=$1
target=$2
aar=$target/aar
out=$target/aapt
gen=$target/generated-sources/aapt
framework=$out/android-framework.jar   # put there by maven-dependency-plugin (android-all 14)

command -v aapt2 >/dev/null || { echo "aapt2 not found: apt-get install aapt" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
# 0. sources: src/main/java less the left-out list (first word of each line that is no comment)
inc=$target/included-sources
rm -rf "$inc"
mkdir -p "$inc"
(cd "$base/src/main/java" && find . -type f | sed 's|^\./||' | sort) > "$target/all-sources.txt"
sed -e 's/#.*//' -e 's|^src/main/java/||' "$base/tools/left-out.txt" | awk 'NF { print $1 }' | sort -u > "$target/left-out-paths.txt"
comm -23 "$target/all-sources.txt" "$target/left-out-paths.txt" | (cd "$base/src/main/java" && xargs -r cp --parents -t "$inc")

rm -rf "$aar/x" "$out/flat" "$out/assets" "$out/resources.ap_" "$out/R.txt" "$gen"
mkdir -p "$aar/x" "$out/flat" "$out/assets" "$gen" "$target/classes" "$target/test-classes"

# 1. classes
for f in "$aar"/test/*.aar; do
  n=$(basename "$f" .aar)
  d=$aar/x/$n
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  if [ -f "$aar/main/$n.aar" ]; then dest=$target/classes; else dest=$target/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qqo "$j" -d "$dest"; fi
  done
done

# Debian's aapt2 predates <macro> resources (material 1.10+): inline each macro where it is used
for d in "$aar"/x/*/res; do
  if grep -qs '<macro ' "$d"/values/values.xml; then
    python3 - "$d" <<'PY'
import os, re, sys
res = sys.argv[1]
values = os.path.join(res, "values", "values.xml")
text = open(values, encoding="utf-8").read()
macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
use = re.compile(r'@macro/([A-Za-z0-9_.]+)')
for root, _, files in os.walk(res):
    for f in files:
        p = os.path.join(root, f)
        if not f.endswith(".xml"):
            continue
        t = open(p, encoding="utf-8").read()
        n = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t) if p == values else t
        n = use.sub(lambda m: macros[m.group(1)], n)
        if n != t:
            open(p, "w", encoding="utf-8").write(n)
PY
  fi
done

# 2. resources: the AARs first, the app last (a later -R overrides an earlier one)
overlays=()
declare -A symbols=()   # AAR package -> its R.txt files
for f in "$aar"/main/*.aar; do
  n=$(basename "$f" .aar)
  d=$aar/x/$n
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$out/flat/$n.zip"
    overlays+=(-R "$out/flat/$n.zip")
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$out/assets/"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$p" ] && [ -s "$d/R.txt" ]; then symbols[$p]="${symbols[$p]:-} $d/R.txt"; fi
done
aapt2 compile --dir "$base/src/main/res" -o "$out/flat/app.zip"
if [ -d "$base/src/main/assets" ]; then cp -r "$base/src/main/assets/." "$out/assets/"; fi

if ! aapt2 link -I "$framework" \
    --manifest "$base/src/main/AndroidManifest.xml" \
    --auto-add-overlay "${overlays[@]}" -R "$out/flat/app.zip" \
    -A "$out/assets" \
    --java "$gen" --extra-packages "$(tr -s ' \n' ':' < "$base/tools/r-packages.txt" | sed 's/^:*//;s/:*$//')" \
    --output-text-symbols "$out/R.txt" \
    -o "$out/resources.ap_" > "$out/link.log" 2>&1; then
  cat "$out/link.log" >&2
  exit 1
fi
grep -v "Unknown chunk type '200'" "$out/link.log" >&2 || true   # harmless: aapt2 2.19 reading API 34

# 3. one R class per AAR package, as the Android Gradle plugin makes them
for p in "${!symbols[@]}"; do
  dir=$gen/${p//.//}
  mkdir -p "$dir"
  # shellcheck disable=SC2086
  sort -u ${symbols[$p]} |
    awk 'FNR == NR { final[$2 " " $3] = $0; next }
         ($2 " " $3) in final { print final[$2 " " $3] }' "$out/R.txt" - |
    sort -s -k2,2 |
    awk -v pkg="$p" '
      BEGIN { print "package " pkg ";\n\npublic final class R {\n  private R() {}" }
      {
        if ($2 != t) { if (t != "") print "  }"; t = $2; print "  public static final class " t " {" }
        type = $1; name = $3; val = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", val)
        print "    public static final " type " " name " = " val ";"
      }
      END { if (t != "") print "  }"; print "}" }' > "$dir/R.java"
done
echo "android-prebuild: $(ls "$aar"/test | wc -l) AARs, ${#symbols[@]} library R classes, $out/resources.ap_"
