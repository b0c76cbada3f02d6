#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin in generate-sources), doing what Gradle's Android
# plugin would: puts each AAR's classes on the class path (target/classes), links the libraries' resources and the
# app's with Debian's aapt2 against the framework's, writes each library's R class from the linked ids and tells
# Robolectric where the manifest and the linked resources are. src's R.java stays the app's R class: the app's
# resources are pinned to its ids by res/values/public.xml, and aapt's own R for com.minelin.app is not written.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar-unpacked" "$out/compiled-res" "$out/library-r"
mkdir -p "$out/aar-unpacked" "$out/compiled-res" "$out/library-r" "$out/classes/com/android/tools"

libraries=()
for aar in "$out"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar-unpacked/$name"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
    done
    # Material is there only to compile MultiCallback; its resources need newer libraries than the app uses.
    if [ -d "$dir/res" ] && [[ "$name" != material-* ]]; then
        aapt2 compile --dir "$dir/res" -o "$out/compiled-res/$name.zip"
        libraries+=(-R "$out/compiled-res/$name.zip")
    fi
done

aapt2 compile --dir src/main/res -o "$out/compiled-res/app.zip"
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay --no-version-vectors \
    -A src/main/assets "${libraries[@]}" -R "$out/compiled-res/app.zip" \
    --output-text-symbols "$out/R.txt" -o "$out/resources.ap_"

# One R class per library package, holding the symbols its AAR declares, with the ids of the linked table.
python3 - "$out" <<'EOF'
import glob, os, re, sys
out = sys.argv[1]
linked = {}
for line in open(os.path.join(out, "R.txt")):
    kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
    linked[(rtype, name)] = (kind, value)
symbols = {}
for manifest in glob.glob(os.path.join(out, "aar-unpacked", "*", "AndroidManifest.xml")):
    rtxt = os.path.join(os.path.dirname(manifest), "R.txt")
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    if package == "com.minelin.app" or not os.path.exists(rtxt):
        continue
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in linked:
            symbols.setdefault(package, set()).add((parts[1], parts[2]))
for package, entries in symbols.items():
    types = {}
    for rtype, name in sorted(entries):
        kind, value = linked[(rtype, name)]
        value = "new int[] " + value if kind == "int[]" else value
        types.setdefault(rtype, []).append(f"        public static final {kind} {name} = {value};")
    body = "".join(f"    public static final class {t} {{\n" + "\n".join(f) + "\n    }\n" for t, f in types.items())
    path = os.path.join(out, "library-r", *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write(f"package {package};\n\npublic final class R {{\n{body}}}\n")
EOF
javac -nowarn -encoding UTF-8 -d "$out/classes" $(find "$out/library-r" -name R.java)

cat > "$out/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.minelin.app
EOF
