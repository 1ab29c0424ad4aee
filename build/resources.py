#!/usr/bin/env python3
"""Puts the unpacked AARs on the class path and builds the resources with Debian's aapt.

Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has copied
the AARs into target/aar (main) and target/aar-test (tests). It
  1. unpacks each AAR beside it and extracts its classes.jar and libs/*.jar into target/classes
     (target/test-classes),
  2. rewrites the aapt2-only parts of the AARs' res/ that aapt 1 can't read, and strips the support
     library's copies of the attrs that androidx defines too (aapt 1 refuses the second definition),
  3. pins every resource that the code names by number (app/resources/*.java) to that number
     (a public.xml in target/res-public), and prints the pinned names that no res folder defines,
  4. runs aapt over src/main/res and every AAR's res/, writing target/resources.ap_ and R.java
     for the app and every library package (target/generated-sources/r); aapt 1 wants attr as
     the first type, so anim and attr are swapped around it (typeswap.py),
  5. compiles those R classes into target/classes.
"""
import os
import re
import subprocess
import sys
import zipfile

import typeswap

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Packages whose R the app's own code imports, beside the manifest's package.
CODE_R_PACKAGES = [
    'com.baidu.lbs.uilib',
    'com.baidu.waimai.balance.ui',
    'com.baidu.waimai.logisticslib',
    'com.baidu.waimai.pass.ui',
    'com.baidu.waimai.rider.base',
    'me.ele.taco_socket',
]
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


def split_support_layouts(androidx_res, support_res):
    """Both families ship layouts of the same name (abc_screen_toolbar ...) that name their own
    widget classes; one table holds one of each, and the support library's code casts what it
    inflates to its own classes. Gives the support copies a name of their own (support_X, with
    their @layout/X includes pointed the same way); returns the names so split."""
    def layouts(res):
        for folder in os.listdir(res):
            if folder.startswith('layout'):
                for f in os.listdir(os.path.join(res, folder)):
                    if f.endswith('.xml') and not f.startswith('support_'):
                        yield folder, f
    androidx = set(k for res in androidx_res for k in layouts(res))
    split = set()
    for res in support_res:
        for folder, f in layouts(res):
            if (folder, f) in androidx and 'android.support.' in open(os.path.join(res, folder, f), encoding='utf-8').read():
                split.add(f[:-4])
    for res in support_res:
        for folder, f in list(layouts(res)):
            if f[:-4] in split:
                text = open(os.path.join(res, folder, f), encoding='utf-8').read()
                text = re.sub(r'@layout/(\w+)', lambda m: '@layout/support_' + m.group(1)
                              if m.group(1) in split else m.group(0), text)
                open(os.path.join(res, folder, 'support_' + f), 'w', encoding='utf-8').write(text)
    return split


def point_support_r(gen, split):
    """Points the split layouts of the support packages' R classes at their support_ copies."""
    for dirpath, _, files in os.walk(os.path.join(gen, 'android', 'support')):
        for f in files:
            if f != 'R.java':
                continue
            path = os.path.join(dirpath, f)
            text = open(path, encoding='utf-8').read()
            head, sep, rest = text.partition('public static final class layout {')
            if not sep:
                continue
            body, end, tail = rest.partition('}')
            ids = dict(re.findall(r'int (\w+)=(0x[0-9a-f]+);', body))
            body = re.sub(r'int (\w+)=(0x[0-9a-f]+);', lambda m: 'int %s=%s;' % (
                m.group(1), ids.get('support_' + m.group(1), m.group(2)) if m.group(1) in split
                else m.group(2)), body)
            open(path, 'w', encoding='utf-8').write(head + sep + body + end + tail)


# The type byte of an id (0x7fTTEEEE) as the build that numbered app/resources gave it.
ANIM_TYPE, ATTR_TYPE = 0x01, 0x04
TYPES = {ANIM_TYPE: 'anim', 0x03: 'array', ATTR_TYPE: 'attr', 0x05: 'bool', 0x06: 'color', 0x07: 'dimen',
         0x08: 'drawable', 0x09: 'id', 0x0a: 'integer', 0x0c: 'layout', 0x0d: 'menu', 0x10: 'string'}
VALUE_TAGS = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}


def defined_resources(res_dirs):
    """(type, name) of every resource that the res folders define."""
    found = set()
    for res in res_dirs:
        for folder in os.listdir(res):
            kind = folder.split('-')[0]
            path = os.path.join(res, folder)
            for f in os.listdir(path):
                text = open(os.path.join(path, f), encoding='utf-8', errors='replace').read() \
                    if f.endswith('.xml') else ''
                for name in re.findall(r'@\+id/([\w.]+)', text):
                    found.add(('id', name))
                if kind != 'values':
                    found.add((kind, f.split('.')[0]))
                    continue
                for tag, attrs in re.findall(r'<([\w-]+)\s+([^>]*?)/?>', text):
                    name = re.search(r'\bname="([^"]+)"', attrs)
                    if not name or tag in ('public', 'enum', 'flag'):
                        continue
                    kind_of = re.search(r'\btype="([^"]+)"', attrs)
                    if tag == 'item' and kind_of:
                        found.add((kind_of.group(1), name.group(1)))
                    elif tag != 'item' and VALUE_TAGS.get(tag, tag):
                        found.add((VALUE_TAGS.get(tag, tag), name.group(1)))
    return found


def write_public(res_dirs, out_res):
    """Pins each resource that exists and has a number in app/resources to that number."""
    defined = defined_resources(res_dirs)
    ids_dir = os.path.join(ROOT, 'src/main/java/app/resources')
    pins, used, missing = {}, set(), set()
    for f in sorted(os.listdir(ids_dir)):
        text = open(os.path.join(ids_dir, f), encoding='utf-8').read()
        for name, value in re.findall(r'\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', text):
            number = int(value, 0)
            kind = TYPES.get((number >> 16) & 0xff)
            if number >> 24 != 0x7f or not kind:
                continue
            if (kind, name) not in defined:
                missing.add('%s/%s' % (kind, name))
                continue
            if (kind, name) in pins or number in used:
                continue
            pins[(kind, name)] = typeswap.Swap(ANIM_TYPE, ATTR_TYPE).res_id(number)
            used.add(number)
    os.makedirs(os.path.join(out_res, 'values'), exist_ok=True)
    with open(os.path.join(out_res, 'values', 'public.xml'), 'w', encoding='utf-8') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (kind, name), number in sorted(pins.items(), key=lambda kv: kv[1]):
            # aapt 1 checks public ids before it reads the @+id of the layouts: declare them.
            if kind == 'id':
                out.write('    <item type="id" name="%s" />\n' % name)
            out.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (kind, name, number))
        out.write('</resources>\n')
    report_missing(sorted(missing))


def report_missing(names):
    """Prints the pinned names that no res folder defines: aapt hands their numbers to other
    resources, so code that names one by number gets another resource (or none)."""
    if not names:
        return
    print('Pinned resource names with no resource (%d):' % len(names))
    line = ' '
    for name in names:
        if len(line) + len(name) > 100:
            print(line)
            line = ' '
        line += ' ' + name
    print(line)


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
    split = split_support_layouts(androidx_res, support_res)
    packages = sorted(set(p for p in packages + CODE_R_PACKAGES if p))

    main_res = os.path.join(ROOT, 'src/main/res')
    public_res = os.path.join(TARGET, 'res-public')
    write_public([main_res] + res_dirs, public_res)

    gen = os.path.join(TARGET, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'),
           '-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_'),
           '-S', public_res, '-S', main_res]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    subprocess.run(cmd, check=True)
    typeswap.swap_apk(os.path.join(TARGET, 'resources.ap_'), ANIM_TYPE, ATTR_TYPE)

    sources = []
    for dirpath, _, files in os.walk(gen):
        sources += [os.path.join(dirpath, f) for f in files if f.endswith('.java')]
    for source in sources:
        typeswap.swap_java(source, ANIM_TYPE, ATTR_TYPE)
    point_support_r(gen, split)
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', os.path.join(TARGET, 'classes')]
                   + sources, check=True)


if __name__ == '__main__':
    sys.exit(main())
