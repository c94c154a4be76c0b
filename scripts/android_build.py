#!/usr/bin/env python3
"""Android build steps Maven has no plugin for, run in generate-sources.

1. Unpacks each AAR's classes (classes.jar, libs/*.jar) into target/classes, and those of test-only
   AARs into target/test-classes.
2. Links the app's resources with the AARs' resources using Debian's aapt and the API 29
   framework-res.apk: R.java for the app and for the library packages whose classes use their R,
   and the resource apk Robolectric loads.
   The libraries' R classes are compiled here into target/classes (again only when they change);
   the app's R goes to Maven's compile with the app's sources.
3. Writes Robolectric's test_config.properties, which points at the manifest and that apk.

AndroidX and material resources are written for aapt2 and newer platforms; the copies unpacked
here are rewritten so that aapt 1 links them against API 29 (see rewrite_values / rewrite_xml).

Usage: android_build.py <project dir> <framework-res.apk>
"""
import os
import re
import hashlib
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = "com.ioscamera.ioscam.selfiecamera.oscam"

base, framework = sys.argv[1], sys.argv[2]
target = os.path.join(base, "target")
aars = os.path.join(target, "aars")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
res_root = os.path.join(target, "aar-res")
gen = os.path.join(target, "generated-sources", "aapt")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
apk = os.path.join(target, "app-resources.apk")


def aar_files(kind):
    folder = os.path.join(aars, kind)
    return sorted(f for f in os.listdir(folder) if f.endswith(".aar")) if os.path.isdir(folder) else []


main_aars = aar_files("main")
test_aars = [f for f in aar_files("test") if f not in main_aars]

# Unpacked classes stay until the set of AARs changes.
stamp_file = os.path.join(aars, "unpacked.txt")
stamp = "\n".join(main_aars + ["--"] + test_aars)
if not os.path.exists(stamp_file) or open(stamp_file).read() != stamp:
    for folder in (classes, test_classes, res_root):
        shutil.rmtree(folder, ignore_errors=True)
    if os.path.exists(os.path.join(target, "library-r.sha256")):
        os.remove(os.path.join(target, "library-r.sha256"))
    for names, kind, out in ((main_aars, "main", classes), (test_aars, "test", test_classes)):
        for name in names:
            with zipfile.ZipFile(os.path.join(aars, kind, name)) as aar:
                jars = [e for e in aar.namelist() if e == "classes.jar" or (e.startswith("libs/") and e.endswith(".jar"))]
                for entry in jars:
                    tmp = os.path.join(target, "tmp-classes.jar")
                    with open(tmp, "wb") as f:
                        f.write(aar.read(entry))
                    with zipfile.ZipFile(tmp) as jar:
                        for member in jar.namelist():
                            # Kotlin finds a library's top-level functions through its module file.
                            if member.endswith(".class") or member.endswith(".kotlin_module"):
                                jar.extract(member, out)
                    os.remove(tmp)
                if kind == "main":
                    folder = os.path.join(res_root, name[:-4])
                    for entry in aar.namelist():
                        if entry.startswith("res/") or entry == "AndroidManifest.xml":
                            aar.extract(entry, folder)
    with open(stamp_file, "w") as f:
        f.write(stamp)


# ---------------------------------------------------------------------------------------------
# Resource rewrite for aapt 1 and API 29.

# Framework attributes newer than API 29: declared locally as android_<name> (the styleable field
# keeps the name library code uses); style items and XML attributes that set them are dropped.
NEW_FRAMEWORK_ATTRS = ["lStar"]


def macros_of(res_dirs):
    macros = {}
    for res in res_dirs:
        values = os.path.join(res, "values")
        if not os.path.isdir(values):
            continue
        for name in os.listdir(values):
            text = open(os.path.join(values, name), encoding="utf-8").read()
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[m.group(1)] = m.group(2).strip()
    return macros


def expand_macros(text, macros):
    return re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)


def rewrite_values(text, macros):
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
    text = expand_macros(text, macros)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\s+(?:format="[^"]*"\s+)?(name="android:[^"]+")(?:\s+format="[^"]*")?', r"<attr \1", text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    for attr in NEW_FRAMEWORK_ATTRS:
        text = re.sub(r'<item name="android:%s">[^<]*</item>' % attr, "", text)
        text = text.replace('<attr name="android:%s"/>' % attr, '<attr name="android_%s" format="float"/>' % attr)
    return text


def rewrite_xml(text, macros):
    text = expand_macros(text, macros)
    text = text.replace('"@id/', '"@+id/')
    for attr in NEW_FRAMEWORK_ATTRS:
        text = re.sub(r'\s+android:%s="[^"]*"' % attr, "", text)
    return text


def version_of(folder):
    m = re.search(r"-v(\d+)(?:-|$)", folder)
    return int(m.group(1)) if m else 0


def prepare_res(res):
    macros = macros_of([res])
    for folder in os.listdir(res):
        path = os.path.join(res, folder)
        if version_of(folder) >= 30:
            shutil.rmtree(path)
            continue
        for name in os.listdir(path):
            if not name.endswith(".xml"):
                continue
            file = os.path.join(path, name)
            text = open(file, encoding="utf-8").read()
            new = rewrite_values(text, macros) if folder.startswith("values") else rewrite_xml(text, macros)
            if new != text:
                with open(file, "w", encoding="utf-8") as f:
                    f.write(new)


library_res = []
library_packages = []
for name in main_aars:
    folder = os.path.join(res_root, name[:-4])
    res = os.path.join(folder, "res")
    mf = os.path.join(folder, "AndroidManifest.xml")
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    done = os.path.join(folder, "rewritten")
    if not os.path.exists(done):
        prepare_res(res)
        open(done, "w").close()
    library_res.append(res)
    package = re.search(r'package="([^"]+)"', open(mf, encoding="utf-8").read()).group(1)
    library_packages.append(package)

# R classes only for library packages whose R some library class uses (found once per AAR set).
used_file = os.path.join(aars, "r-packages.txt")
if not os.path.exists(used_file) or os.path.getmtime(used_file) < os.path.getmtime(stamp_file):
    needles = {package: (package.replace(".", "/") + "/R$").encode() for package in library_packages}
    used = set()
    for dirpath, _, files in os.walk(classes):
        for f in files:
            if f.endswith(".class") and len(used) < len(needles):
                data = open(os.path.join(dirpath, f), "rb").read()
                used.update(p for p, n in needles.items() if p not in used and n in data)
    with open(used_file, "w") as f:
        f.write("\n".join(sorted(used)))
used = set(open(used_file).read().split())

app_res = os.path.join(base, "src", "main", "res")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", manifest, "-I", framework, "-S", app_res]
for res in library_res:
    cmd += ["-S", res]
if used:
    cmd += ["--extra-packages", ":".join(sorted(used))]
cmd += ["-J", gen, "-F", apk]
result = subprocess.run(cmd, capture_output=True, text=True)
if result.returncode != 0:
    sys.stderr.write(result.stdout + result.stderr)
    sys.exit(result.returncode)

# Library R classes: compiled here when their source changes, then kept out of Maven's sources.
library_r = [os.path.join(dirpath, f) for dirpath, _, files in os.walk(gen) for f in files
             if f == "R.java" and not dirpath.endswith(os.path.join(*APP_PACKAGE.split(".")))]
digest = hashlib.sha256(b"".join(open(f, "rb").read() for f in sorted(library_r))).hexdigest()
digest_file = os.path.join(target, "library-r.sha256")
if not os.path.exists(digest_file) or open(digest_file).read() != digest:
    os.makedirs(classes, exist_ok=True)
    result = subprocess.run(["javac", "-nowarn", "-proc:none", "--release", "17", "-d", classes] + sorted(library_r),
                            capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    with open(digest_file, "w") as f:
        f.write(digest)
for f in library_r:
    os.remove(f)

config = os.path.join(test_classes, "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
            % (manifest, apk, APP_PACKAGE))
