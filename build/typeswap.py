"""Swaps two resource type ids in a resource table built by aapt 1.

The numbers in app/resources come from a build that gave `anim` type 0x01 and `attr` type 0x04.
aapt 1 insists on `attr` as the first type, so resources.py has aapt build the table with the two
swapped, and this module swaps them back: in resources.arsc (type chunks, type names, references
and bag keys), in every compiled XML file of the .ap_, and in the generated R.java files.
"""
import re
import struct
import zipfile

RES_STRING_POOL, RES_TABLE, RES_XML = 0x0001, 0x0002, 0x0003
RES_XML_START_ELEMENT, RES_XML_CDATA, RES_XML_RESOURCE_MAP = 0x0102, 0x0104, 0x0180
RES_TABLE_PACKAGE, RES_TABLE_TYPE, RES_TABLE_TYPE_SPEC = 0x0200, 0x0201, 0x0202
REFERENCE_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference/attribute
FLAG_COMPLEX = 0x0001


class Swap:
    def __init__(self, a, b):
        self.a, self.b = a, b

    def type_id(self, t):
        return self.b if t == self.a else self.a if t == self.b else t

    def res_id(self, rid):
        if rid >> 24 != 0x7f:
            return rid
        return (rid & 0xff00ffff) | (self.type_id((rid >> 16) & 0xff) << 16)

    def u32(self, buf, pos):
        buf[pos:pos + 4] = struct.pack('<I', self.res_id(struct.unpack_from('<I', buf, pos)[0]))

    def value(self, buf, pos):
        """A Res_value at pos: size u16, res0 u8, dataType u8, data u32."""
        if buf[pos + 3] in REFERENCE_TYPES:
            self.u32(buf, pos + 4)

    def table(self, buf):
        header_size = struct.unpack_from('<H', buf, 2)[0]
        self.chunks(buf, header_size, len(buf))

    def chunks(self, buf, pos, end):
        while pos < end:
            kind, header_size, size = struct.unpack_from('<HHI', buf, pos)
            if kind == RES_TABLE_PACKAGE:
                type_strings = struct.unpack_from('<I', buf, pos + 8 + 4 + 256)[0]
                self.type_names(buf, pos + type_strings)
                self.chunks(buf, pos + header_size, pos + size)
            elif kind == RES_TABLE_TYPE_SPEC:
                buf[pos + 8] = self.type_id(buf[pos + 8])
            elif kind == RES_TABLE_TYPE:
                buf[pos + 8] = self.type_id(buf[pos + 8])
                self.entries(buf, pos, header_size)
            pos += size

    def type_names(self, buf, pool):
        """Type n is named by string n-1 of the type string pool: swap the two offsets."""
        count = struct.unpack_from('<I', buf, pool + 8)[0]
        header_size = struct.unpack_from('<H', buf, pool + 2)[0]
        if max(self.a, self.b) > count:
            return
        ia, ib = pool + header_size + 4 * (self.a - 1), pool + header_size + 4 * (self.b - 1)
        buf[ia:ia + 4], buf[ib:ib + 4] = buf[ib:ib + 4], buf[ia:ia + 4]

    def entries(self, buf, pos, header_size):
        count, entries_start = struct.unpack_from('<II', buf, pos + 12)
        offsets = pos + header_size
        for i in range(count):
            offset = struct.unpack_from('<I', buf, offsets + 4 * i)[0]
            if offset == 0xffffffff:
                continue
            entry = pos + entries_start + offset
            size, flags = struct.unpack_from('<HH', buf, entry)
            if flags & FLAG_COMPLEX:
                self.u32(buf, entry + 8)  # parent
                n = struct.unpack_from('<I', buf, entry + 12)[0]
                item = entry + size
                for _ in range(n):
                    self.u32(buf, item)  # the attribute that keys the bag item
                    self.value(buf, item + 4)
                    item += 12
            else:
                self.value(buf, entry + size)

    def xml(self, buf):
        pos = struct.unpack_from('<H', buf, 2)[0]
        while pos < len(buf):
            kind, header_size, size = struct.unpack_from('<HHI', buf, pos)
            if kind == RES_XML_RESOURCE_MAP:
                for p in range(pos + header_size, pos + size, 4):
                    self.u32(buf, p)
            elif kind == RES_XML_START_ELEMENT:
                ext = pos + header_size
                start, attr_size, count = struct.unpack_from('<HHH', buf, ext + 8)
                for i in range(count):
                    self.value(buf, ext + start + i * attr_size + 12)
            elif kind == RES_XML_CDATA:
                self.value(buf, pos + header_size + 4)
            pos += size


def swap_apk(path, a, b):
    swap = Swap(a, b)
    with zipfile.ZipFile(path) as z:
        items = [(info, z.read(info.filename)) for info in z.infolist()]
    with zipfile.ZipFile(path, 'w') as z:
        for info, data in items:
            buf = bytearray(data)
            kind = struct.unpack_from('<H', buf, 0)[0] if len(buf) >= 8 else None
            if info.filename == 'resources.arsc' and kind == RES_TABLE:
                swap.table(buf)
            elif info.filename.endswith('.xml') and kind == RES_XML:
                swap.xml(buf)
            z.writestr(info, bytes(buf))


def swap_java(path, a, b):
    swap = Swap(a, b)
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'0x7f[0-9a-f]{6}', lambda m: '0x%08x' % swap.res_id(int(m.group(0), 16)), text)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)
