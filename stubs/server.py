#!/usr/bin/env python3
"""Stand-in for the monitoring server that the applets read (../shared/PROTOCOL.md).

The real server is another program and can't be had here. This one serves its four pages on
127.0.0.1, computed on every request from the data file stubs/servicos.json (services with their
own triggers and sub-services; triggers with severity, problem or OK and last change), so an edit
of that file shows at the applets' next refresh. Port: ARVORE_PORT (default 8080); data file:
ARVORE_DATA.
"""
import html
import json
import os
import struct
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote

DATA = os.environ.get('ARVORE_DATA', os.path.join(os.path.dirname(os.path.abspath(__file__)), 'servicos.json'))
PORT = int(os.environ.get('ARVORE_PORT', '8080'))
FIELDS = ('name', 'name_full', 'type', 'status', 'trigger', 'idtrigger', 'image')


def trata(nome):
    """The address form of a name, as Utils.trata builds it."""
    nome = nome.replace(' ', '%20')
    for acento, letra in zip('çáãóéêôú', 'caaoeeou'):
        nome = nome.replace(acento, letra)
    return nome


def services(service):
    yield service
    for child in service.get('children', []):
        yield from services(child)


def problems(service, triggers):
    """Problem triggers of the service and its sub-services, depth first, repeats kept."""
    found = [triggers[i] for i in service.get('triggers', []) if triggers[i]['problem']]
    for child in service.get('children', []):
        found += problems(child, triggers)
    return found


def treeml(service, triggers, base):
    def node(s):
        p = problems(s, triggers)
        values = {'name': s['name'], 'name_full': s['name_full'], 'type': s['id'],
                  'status': str(max((t['severity'] for t in p), default=0)),
                  'trigger': '9999'.join(t['description'] for t in p),
                  'idtrigger': 'B'.join(t['id'] for t in p),
                  'image': base + 'load_image_by_name.php?service=' + trata(s['name_full'])}
        tag = 'branch' if s.get('children') else 'leaf'
        attributes = ''.join('<attribute name="%s" value="%s"/>' % (f, html.escape(values[f])) for f in FIELDS)
        return '<%s>%s%s</%s>\n' % (tag, attributes, ''.join(node(c) for c in s.get('children', [])), tag)
    declarations = ''.join('<attributeDecl name="%s" type="String"/>' % f for f in FIELDS)
    return '<?xml version="1.0" encoding="UTF-8"?>\n<tree><declarations>%s</declarations>\n%s</tree>\n' % (
        declarations, node(service))


def events_xml(service, triggers):
    unique = {t['id']: t for t in problems(service, triggers)}.values()
    rows = ''.join('<trigger><triggerid>%s</triggerid><description>%s</description><host>%s</host>'
                   '<status>%d</status><time>%d</time></trigger>\n'
                   % (t['id'], html.escape(t['description']), html.escape(t['host']), t['severity'], t['lastchange'])
                   for t in unique)
    return '<?xml version="1.0" encoding="UTF-8"?>\n<triggers>\n%s</triggers>\n' % rows


def event_page(t):
    return ('<html><head><meta charset="utf-8"><title>Trigger %s</title></head><body><h1>%s</h1>'
            '<p>Host: %s</p><p>Severity: %d</p><p>State: %s</p><p>Last change: %d</p></body></html>'
            % (t['id'], html.escape(t['description']), html.escape(t['host']), t['severity'],
               'PROBLEM' if t['problem'] else 'OK', t['lastchange']))


def blank_png(size=16):
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    raw = (b'\x00' + b'\xff\xff\xff' * size) * size
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        path, _, query = self.path.partition('?')
        page = path.lstrip('/')
        args = {k: v[0] for k, v in parse_qs(query).items()}
        with open(DATA, encoding='utf-8') as f:
            data = json.load(f)
        root = data['service']
        triggers = {t['id']: t for t in data['triggers']}
        named = None
        for s in services(root):
            if unquote(trata(s['name_full'])) == args.get('nome', args.get('service')):
                named = s
        base = 'http://%s/' % self.headers.get('Host', '127.0.0.1:%d' % PORT)
        if page == 'graph_tree_xml.php' and named:
            self.answer('text/xml; charset=utf-8', treeml(named, triggers, base).encode())
        elif page == 'events_xml.php' and named:
            self.answer('text/xml; charset=utf-8', events_xml(named, triggers).encode())
        elif page == 'load_image_by_name.php' and named:
            self.answer('image/png', blank_png())
        elif page == 'events.php' and args.get('triggerid') in triggers:
            self.answer('text/html; charset=utf-8', event_page(triggers[args['triggerid']]).encode())
        else:
            self.send_error(404)

    def answer(self, kind, body):
        self.send_response(200)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    print('serving %s on http://127.0.0.1:%d/' % (DATA, PORT), flush=True)
    ThreadingHTTPServer(('127.0.0.1', PORT), Handler).serve_forever()
