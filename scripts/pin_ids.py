# Writes values/public.xml into the copied app resources: each resource the app or its libraries define keeps the
# id the committed com.wl.earbuds.R / com.wl.resource.R give it (attr and anim cannot be pinned under aapt1), and every committed id
# name is declared so that it can be pinned.
import os, re, sys
base, res = sys.argv[1], sys.argv[2]
res_dirs = [res] + sys.argv[3:]
committed = {}
for r in ('com/wl/earbuds/R.java', 'com/wl/resource/R.java'):
    kind = None
    for line in open(os.path.join(base, 'src/main/java', r), encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m: kind = m.group(1); continue
        m = re.search(r'static final int (\w+) = (0x7f[0-9a-f]{6});', line)
        if m and kind not in ('attr', 'anim', 'styleable'):
            committed[('transition' if kind == 'navigation' else kind, m.group(1))] = m.group(2)
defined = set()
for r, d in ((r, d) for r in res_dirs for d in os.listdir(r)):
    kind = d.split('-')[0]
    for f in os.listdir(os.path.join(r, d)):
        p = os.path.join(r, d, f)
        if kind != 'values':
            defined.add((kind, f.split('.')[0])); continue
        for m in re.finditer(r'<(\w+)(?: type="(\w+)")? name="([^"]+)"', open(p, encoding='utf-8').read()):
            tag, typ, name = m.groups()
            tag = {'string-array': 'array', 'integer-array': 'array', 'item': typ}.get(tag, tag)
            defined.add((tag, name))
lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for (kind, name), value in sorted(committed.items(), key=lambda kv: kv[1]):
    if kind == 'id':
        if ('id', name) not in defined: lines.append(f'    <item type="id" name="{name}"/>')
    elif (kind, name) not in defined:
        continue
    lines.append(f'    <public type="{kind}" name="{name}" id="{value}"/>')
lines.append('</resources>')
open(os.path.join(res, 'values', 'public.xml'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
