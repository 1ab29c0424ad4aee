#!/usr/bin/env python3
"""Registers ARouter's route index in LogisticsCenter, as ARouter's auto-register plugin does.

On a device ARouter.init finds the index classes (com.alibaba.android.arouter.routes.ARouter$$Root$$*,
$$Interceptors$$*, $$Providers$$*) by scanning the APK's dex files; on this JVM there is no dex to
scan. ARouter's own answer for builds that register at build time is its auto-register step, which
writes `register("<index class>")` calls into the empty LogisticsCenter.loadRouterMap(); init then
loads the index through them (registerByPlugin) and scans nothing.

Run by Maven (exec-maven-plugin, process-classes) once the annotation processor has written the
index into target/classes: it takes LogisticsCenter.class from arouter-api's classes.jar and writes
it, with one register call per index class found, into target/classes.
"""
import glob
import os
import struct
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
CLASSES = os.path.join(ROOT, 'target', 'classes')
JAR = os.path.join(ROOT, 'target', 'aar', 'com.alibaba.arouter-api', 'classes.jar')
CENTER = 'com/alibaba/android/arouter/core/LogisticsCenter'
ROUTES = 'com/alibaba/android/arouter/routes'
KINDS = ('ARouter$$Root$$', 'ARouter$$Interceptors$$', 'ARouter$$Providers$$')
# Bytes that each constant pool tag's entry takes after the tag (Utf8 is read apart).
CP_SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4,
            18: 4, 19: 2, 20: 2}


def index_classes():
    names = []
    for path in sorted(glob.glob(os.path.join(CLASSES, ROUTES, 'ARouter$$*.class'))):
        simple = os.path.basename(path)[:-len('.class')]
        if simple.startswith(KINDS):
            names.append((ROUTES + '/' + simple).replace('/', '.'))
    return names


def skip_members(data, pos):
    """Returns the offset past a fields or methods table that starts at pos."""
    count, = struct.unpack_from('>H', data, pos)
    pos += 2
    for _ in range(count):
        attrs, = struct.unpack_from('>H', data, pos + 6)
        pos += 8
        for _ in range(attrs):
            pos += 6 + struct.unpack_from('>I', data, pos + 2)[0]
    return pos


def patch(data, names):
    """Returns the class file data with `register(name)` calls at the end of loadRouterMap()."""
    cp_count, = struct.unpack_from('>H', data, 8)
    utf8, pos, i = {}, 10, 1
    while i < cp_count:
        tag = data[pos]
        if tag == 1:
            length, = struct.unpack_from('>H', data, pos + 1)
            utf8[i] = data[pos + 3:pos + 3 + length].decode('utf-8')
            pos += 3 + length
        else:
            pos += 1 + CP_SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    cp_end = pos
    this_class, = struct.unpack_from('>H', data, cp_end + 2)

    # New constants: the index class names (Utf8 + String) and the Methodref of register(String).
    extra, strings, nxt = bytearray(), [], cp_count

    def add(entry):
        nonlocal nxt
        extra.extend(entry)
        nxt += 1
        return nxt - 1

    def add_utf8(text):
        raw = text.encode('utf-8')
        return add(struct.pack('>BH', 1, len(raw)) + raw)

    for name in names:
        strings.append(add(struct.pack('>BH', 8, add_utf8(name))))
    nat = add(struct.pack('>BHH', 12, add_utf8('register'), add_utf8('(Ljava/lang/String;)V')))
    register = add(struct.pack('>BHH', 10, this_class, nat))

    # Find loadRouterMap()V and its Code attribute.
    interfaces, = struct.unpack_from('>H', data, cp_end + 6)
    pos = skip_members(data, cp_end + 8 + 2 * interfaces)
    methods, = struct.unpack_from('>H', data, pos)
    pos += 2
    for _ in range(methods):
        name_i, desc_i, attrs = struct.unpack_from('>HHH', data, pos + 2)
        pos += 8
        for _ in range(attrs):
            attr_name, attr_len = struct.unpack_from('>HI', data, pos)
            if utf8[name_i] == 'loadRouterMap' and utf8[desc_i] == '()V' and utf8[attr_name] == 'Code':
                code_len, = struct.unpack_from('>I', data, pos + 10)
                ret = pos + 14 + code_len - 1
                if data[ret] != 0xb1:
                    raise SystemExit('LogisticsCenter.loadRouterMap() does not end in return')
                calls = b''.join(struct.pack('>BHBH', 0x13, s, 0xb8, register) for s in strings)
                out = bytearray(data[:ret] + calls + data[ret:])
                struct.pack_into('>I', out, pos + 2, attr_len + len(calls))
                max_stack, = struct.unpack_from('>H', out, pos + 6)
                struct.pack_into('>H', out, pos + 6, max(max_stack, 1))
                struct.pack_into('>I', out, pos + 10, code_len + len(calls))
                struct.pack_into('>H', out, 8, nxt)
                return bytes(out[:cp_end] + extra + out[cp_end:])
            pos += 6 + attr_len
    raise SystemExit('LogisticsCenter.loadRouterMap() not found')


def main():
    with zipfile.ZipFile(JAR) as z:
        data = z.read(CENTER + '.class')
    with open(os.path.join(CLASSES, CENTER + '.class'), 'wb') as f:
        f.write(patch(data, index_classes()))


if __name__ == '__main__':
    main()
