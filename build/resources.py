#!/usr/bin/env python3
"""Puts the unpacked AARs on the class path and builds the resources with Debian's aapt.

Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has copied
the AARs into target/aar (main) and target/aar-test (tests). It
  1. unpacks each AAR beside it and extracts its classes.jar and libs/*.jar into target/classes
     (target/test-classes),
  2. rewrites the aapt2-only parts of the AARs' res/ that aapt 1 can't read, and strips the support
     library's copies of the attrs that androidx defines too (aapt 1 refuses the second definition),
  3. runs aapt over src/main/res and every AAR's res/, writing target/resources.ap_ and R.java
     for the app and every library package (target/generated-sources/r),
  4. compiles those R classes into target/classes.
"""
import os
import re
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Packages whose R the app's own code imports, beside the manifest's package.
CODE_R_PACKAGES = []
# An <attr> element of a values file: its attributes, and its enum/flag body if any.
ATTR = re.compile(r'<attr\b([^>]*?)(?:/>|>(.*?)</attr>)', re.S)
STYLEABLE = re.compile(r'(<declare-styleable\b.*?</declare-styleable>)', re.S)


def unpack(aar_dir):
    """Unpacks every .aar of aar_dir into a folder of the same name; returns the folders."""
    folders = []
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith('.aar'):
            continue
        base = os.path.join(aar_dir, name[:-4])
        if not os.path.isdir(base):
            with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
                z.extractall(base)
        folders.append(base)
    return folders


def extract_classes(folders, out_dir):
    os.makedirs(out_dir, exist_ok=True)
    for base in folders:
        jars = [os.path.join(base, 'classes.jar')]
        libs = os.path.join(base, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
        for jar in jars:
            if not os.path.isfile(jar):
                continue
            stamp = os.path.join(base, '.extracted-' + os.path.basename(jar))
            if os.path.exists(stamp) and os.path.exists(out_dir + '/.aar-stamp'):
                continue
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith('/') or entry.startswith('META-INF/'):
                        continue
                    z.extract(entry, out_dir)
            open(stamp, 'w').close()
    open(out_dir + '/.aar-stamp', 'w').close()


def patch_res(res_dir):
    """aapt 1 knows neither <id name=""/> in values nor attributes newer than its framework."""
    for dirpath, _, files in os.walk(res_dir):
        for f in files:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(dirpath, f)
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
            new = re.sub(r'\s+android:lStar="[^"]*"', '', new)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


def values_files(res_dir):
    for dirpath, _, files in os.walk(res_dir):
        if os.path.basename(dirpath).startswith('values'):
            yield from (os.path.join(dirpath, f) for f in files if f.endswith('.xml'))


def attr_name(m):
    name = re.search(r'\bname="([^"]+)"', m.group(1))
    return name.group(1) if name and ':' not in name.group(1) else None


def dedupe_attrs(androidx_res, support_res):
    """Both families define the same attrs, enum/flag ones among them; aapt 1 takes a second
    definition of an enum/flag attr for a clash. Reduces the support copies inside a
    declare-styleable to plain references and drops the top-level ones."""
    defined = set()
    for res in androidx_res:
        for path in values_files(res):
            for m in ATTR.finditer(open(path, encoding='utf-8').read()):
                if attr_name(m) and ('format=' in m.group(1) or m.group(2) is not None):
                    defined.add(attr_name(m))
    for res in support_res:
        for path in values_files(res):
            text = open(path, encoding='utf-8').read()
            parts = STYLEABLE.split(text)  # odd parts are declare-styleable blocks
            for i, part in enumerate(parts):
                parts[i] = ATTR.sub(lambda m: m.group(0) if attr_name(m) not in defined
                                    else '<attr name="%s"/>' % attr_name(m) if i % 2 else '', part)
            new = ''.join(parts)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding='utf-8').read())
    return m.group(1) if m else None


def main():
    aars = unpack(os.path.join(TARGET, 'aar'))
    extract_classes(aars, os.path.join(TARGET, 'classes'))
    if os.path.isdir(os.path.join(TARGET, 'aar-test')):
        extract_classes(unpack(os.path.join(TARGET, 'aar-test')), os.path.join(TARGET, 'test-classes'))

    res_dirs, packages, androidx_res, support_res = [], [], [], []
    for base in aars:
        res = os.path.join(base, 'res')
        manifest = os.path.join(base, 'AndroidManifest.xml')
        package = manifest_package(manifest) if os.path.isfile(manifest) else None
        packages.append(package)
        if os.path.isdir(res) and os.listdir(res):
            patch_res(res)
            res_dirs.append(res)
            if package and package.startswith(('androidx.', 'com.google.android.material')):
                androidx_res.append(res)
            elif package and package.startswith(('android.support.', 'android.arch.')):
                support_res.append(res)
    dedupe_attrs(androidx_res, support_res)
    packages = sorted(set(p for p in packages + CODE_R_PACKAGES if p))

    gen = os.path.join(TARGET, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'),
           '-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_'),
           '-S', os.path.join(ROOT, 'src/main/res')]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    subprocess.run(cmd, check=True)

    sources = []
    for dirpath, _, files in os.walk(gen):
        sources += [os.path.join(dirpath, f) for f in files if f.endswith('.java')]
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', os.path.join(TARGET, 'classes')]
                   + sources, check=True)


if __name__ == '__main__':
    sys.exit(main())
