#!/bin/bash
# Called by Maven (exec-maven-plugin, generate-sources): does the part of the Android Gradle plugin's
# work that compiling and Robolectric need, for the aar dependencies listed in <aar list file>:
#   - classes.jar (+ libs/*.jar) of every aar -> unpacked into target/classes (compile and test classpath)
#   - src/main/res + every aar's res/ -> aapt v1 -> target/resources.apk (binary resources + manifest)
#                                                -> R.java of the app (final ids, from aapt)
#                                                -> R.java of every library package: its R.txt symbols, final ids
#   - com/android/tools/test_config.properties in target/test-classes, read by Robolectric
# Usage: android-res.sh <app package> <aar list file (':'-separated paths)> <target dir>
set -euo pipefail
APP_PKG=$1; AAR_LIST=$2; T=$3
BASE=$(cd "$(dirname "$0")" && pwd)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] ||
  { echo "needs aapt and $FRAMEWORK_RES: apt-get install aapt android-framework-res" >&2; exit 1; }

# nothing to do if the aar list, the manifest and src/main/res are as in the last run
stamp=$( { cat "$AAR_LIST"; find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" -type f -printf '%p %T@\n' | sort; } | md5sum)
[ -f "$T/resources.apk" ] && [ "$(cat "$T/aars/.stamp" 2>/dev/null)" = "$stamp" ] && exit 0

R="$T/generated-sources/r"
rm -rf "$T/aars" "$R" "$T/res"
mkdir -p "$T/aars" "$R" "$T/classes" "$T/test-classes/com/android/tools"

# what aapt v1 (Android 10, API 29 framework) rejects: "@id/x" before the "@+id/x" that declares it,
# <id name="x"/>, format="..." on an android: attr in a declare-styleable, <dimen>30%</dimen>,
# and resources for API 30+ (-v30.. folders, which may use framework resources newer than API 29)
fix_res() {
  rm -rf "$1"/*-v3[0-9]*
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  find "$1" -name '*.xml' -path '*/values*' -exec sed -i -E \
    -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
    -e 's#<dimen name="([^"]*)">(-?[0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
}

# aapt v1 has no "navigation" resource type: compile res/navigation*/ as xml, add R.navigation below
cp -r "$BASE/src/main/res" "$T/res"
nav_names=$(cd "$T/res" && { ls navigation*/*.xml 2>/dev/null || true; } | sed 's#.*/##; s#\.xml$##' | sort -u)
for n in "$T"/res/navigation*; do
  [ -d "$n" ] || continue
  mkdir -p "$T/res/xml${n##*/navigation}" && mv "$n"/* "$T/res/xml${n##*/navigation}/" && rmdir "$n"
done
[ -z "$nav_names" ] || find "$T/res" -name '*.xml' -exec sed -i 's#@navigation/#@xml/#g' {} +
fix_res "$T/res"
res_args=(-S "$T/res")   # aapt: the first -S wins, so the app's resources override the libraries'
declare -A lib_rtxt                  # library package -> R.txt of its aar(s)

IFS=: read -r -a aars <<< "$(cat "$AAR_LIST")"
for aar in "${aars[@]}"; do
  d="$T/aars/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$T/classes"
    unzip -Z1 "$jar" | { grep '\.class$' || true; } | sed "s|\$| ${d##*/}|" >> "$T/aars/classes.lst"
  done
  if [ -d "$d/res" ]; then fix_res "$d/res"; res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    lib_rtxt[$p]+=" $d/R.txt"
  fi
done

# as Gradle's checkDuplicateClasses: a class in two aars would overwrite the other in target/classes
dups=$(sort "$T/aars/classes.lst" | awk '$1 == c { print "duplicate class " c " in " a " and " $2 } { c = $1; a = $2 }')
[ -z "$dups" ] || { echo "$dups" | head -20 >&2; exit 1; }

aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$FRAMEWORK_RES" -J "$R" --output-text-symbols "$T/aars" -F "$T/resources.apk"

if [ -n "$nav_names" ]; then
  app_r="$R/${APP_PKG//.//}/R.java"
  sed -i '$d' "$app_r"    # the closing brace of class R
  { echo "    public static final class navigation {"
    echo "$nav_names" | awk 'NR == FNR { n[$1]; next } $2 == "xml" && $3 in n {
      print "        public static final int " $3 " = " $4 ";" }' - "$T/aars/R.txt"
    echo "    }"; echo "}"; } >> "$app_r"
fi

# library R classes: the symbols in the library's R.txt, with the ids of the app's R.txt
for p in "${!lib_rtxt[@]}"; do
  [ "$p" = "$APP_PKG" ] && continue
  mkdir -p "$R/${p//.//}"
  awk -v pkg="$p" '
    NR == FNR { k = $2 " " $3; $1 = $2 = $3 = ""; v[k] = substr($0, 4); next }
    ($2 " " $3) in v && !seen[$2 " " $3]++ { f[$2] = f[$2] "    public static " $1 " " $3 " = " v[$2 " " $3] ";\n" }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (t in f) printf "  public static final class %s {\n%s  }\n", t, f[t]
      print "}"
    }' "$T/aars/R.txt" ${lib_rtxt[$p]} > "$R/${p//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_custom_package=$APP_PKG
EOF
echo "$stamp" > "$T/aars/.stamp"
