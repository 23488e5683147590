# Stand-in replacement for the KPS backend servers and Branch's link service, used for local runs and tests; serves the app's calls (sessions, permissions, orders, coupons, content, search, curations, crash reports, link parameters) and its media from data/ and work/ over HTTPS on 127.0.0.1.
"""Standard library only. `python3 server.py` serves; `python3 server.py --gen-media` makes the audio under work/media
(espeak-ng and lame) unless it is already there. State (users, sessions, orders, grants, used coupons) lives in memory
and starts empty on every start. See README.md for the endpoints."""
import base64, hashlib, json, math, os, re, secrets, shutil, ssl, subprocess, sys, threading, time, traceback, wave, zlib, struct
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs, unquote

HERE = os.path.dirname(os.path.abspath(__file__))
DATA, WORK = os.path.join(HERE, 'data'), os.path.join(HERE, 'work')
AUDIO_DIR = os.path.join(WORK, 'media', 'audio')
PID = 'lr1975'
PORT = int(os.environ.get('KPS_SERVER_PORT', '443'))
ADDR = os.environ.get('KPS_SERVER_ADDR', '127.0.0.1')
BASE = 'https://kps.api.example' + ('' if PORT == 443 else ':%d' % PORT)
DAY = 86400000
RATE, SPF, LAME_DELAY = 22050, 576, 1105  # MPEG-2 layer III at 22.05 kHz; lame's encoder + decoder delay in samples
PALETTE = ['e07a5f', '3d405b', '81b29a', 'f2cc8f', '6d597a', '355070', 'b56576', 'eaac8b']
PAGE_BG = 'fbf8f0'
LOCK = threading.Lock()


def log(msg):
    sys.stderr.write('%s %s\n' % (time.strftime('%H:%M:%S'), msg))
    sys.stderr.flush()


def now_ms():
    return int(time.time() * 1000)


def rid(prefix):
    return prefix + secrets.token_hex(8)


# ---------------------------------------------------------------- catalogue

def load_specs():
    raw = json.load(open(os.path.join(DATA, 'catalog.json'), encoding='utf-8'))
    specs = list(raw['nodes'])
    for s in raw['nodes']:
        for i in range(1, s.get('generate', 0) + 1):  # the web-content folder's articles
            specs.append({'id': 'web_%02d' % i, 'type': 'article', 'parent': s['id'], 'order': (i - 1) // 2,
                          'access': 'vip' if i % 3 == 0 else 'free' if i % 4 == 0 else 'public',
                          'color': PALETTE[i % len(PALETTE)], 'authors': ['編輯部', 'Editors'],
                          'name': ['專欄 第%d篇' % i, 'Column No. %d' % i],
                          'desc': ['每週專欄的第%d篇文章。' % i, 'Part %d of the weekly column.' % i]})
        for i in range(1, s.get('tracks', 0) + 1):  # a long book's tracks, all on one track's media and lines
            m = next(x for x in raw['nodes'] if x['id'] == s['media'])
            specs.append(dict(m, id='%s_%02d' % (s['id'], i), parent=s['id'], order=i - 1, access='public',
                              media=m['id'], name=['第%d課' % i, 'Lesson %d' % i]))
    return specs, raw['curations']


def image(color, w, h, widths=(200, 400, 800)):
    urls = {str(x): '%s/media/img/%s/%dx%d.png' % (BASE, color, x, round(h * x / w)) for x in widths}
    return {'type': 'image', 'width': w, 'height': h, 'urls': urls, 'webpUrls': {}, 'thumbnails': list(widths),
            'url': urls[str(widths[-1])]}


def pair(v):
    return {'zh-tw': v[0], 'en': v[1]}


def mp3_frames(data):
    """[(offset, length, samples, rate)] of the MPEG layer III frames in data."""
    br1 = [0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320]
    br2 = [0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160]
    i, out = 0, []
    if data[:3] == b'ID3':
        i = 10 + ((data[6] & 127) << 21 | (data[7] & 127) << 14 | (data[8] & 127) << 7 | data[9] & 127)
    while i + 4 <= len(data):
        h = int.from_bytes(data[i:i + 4], 'big')
        ver, layer, bri, sri = (h >> 19) & 3, (h >> 17) & 3, (h >> 12) & 15, (h >> 10) & 3
        if h >> 21 != 0x7ff or ver == 1 or layer != 1 or bri in (0, 15) or sri == 3:
            i += 1
            continue
        rate = (44100, 48000, 32000)[sri] >> {3: 0, 2: 1, 0: 2}[ver]
        spf = 1152 if ver == 3 else 576
        length = spf // 8 * (br1 if ver == 3 else br2)[bri] * 1000 // rate + ((h >> 9) & 1)
        out.append((i, length, spf, rate))
        i += length
    return out


def segment_durations(tid, lines):
    """Real durations (s) of the track's HLS segments, one per lyric line, read from the MP3 frame headers."""
    d = os.path.join(AUDIO_DIR, tid)
    try:
        segs = []
        for k in range(len(lines)):
            frames = mp3_frames(open(os.path.join(d, 'seg%03d.mp3' % k), 'rb').read())
            segs.append(sum(f[2] / f[3] for f in frames))
        if os.path.exists(os.path.join(d, 'index.m3u8')) and all(segs):
            return segs
    except OSError:
        pass
    log('WARNING: no media for %s (run `python3 server.py --gen-media`); using estimated durations' % tid)
    return [1.0 if l[0] == 'SPACE' else 3.0 for l in lines]


def build_catalog():
    specs, curations = load_specs()
    nodes = {s['id']: {'spec': s, 'kids': []} for s in specs}
    for s in specs:
        if s.get('parent'):
            nodes[s['parent']]['kids'].append(nodes[s['id']])
    for n in nodes.values():
        n['kids'].sort(key=lambda k: (k['spec']['order'], k['spec']['id']))
    flat = [0]

    def walk(n, depth):  # depth (0 home, 1 tab, 2 category) and flatOrder (audio leaves in tree order)
        n['depth'] = depth
        if n['spec']['type'] == 'audio':
            flat[0] += 1
            n['flat'] = flat[0]
        for k in n['kids']:
            walk(k, depth + 1)
    for n in nodes.values():
        if not n['spec'].get('parent'):
            walk(n, 0)
    for i, n in enumerate(nodes.values()):
        build_node(n, i)
    return nodes, curations


def build_node(n, i):
    s, t = n['spec'], n['spec']['type']
    color = s.get('color') or PALETTE[i % len(PALETTE)]
    j = {'id': s['id'], 'type': t, 'name': pair(s['name']), 'description': pair(s['desc']),
         'customData': {'highlight': True} if s.get('highlight') else None,
         'orderInParent': s['order'], 'parentId': s.get('parent'),
         'info': {'authors': {'zh-tw': [s['authors'][0]], 'en': [s['authors'][1]]} if 'authors' in s else {}},
         'resources': {'cover': image(color, 800, 800)}, 'covers': {'list': ['cover']}}
    n['text'] = []
    if t in ('article', 'audio'):
        acc = s.get('access', 'vip')
        j['public'], j['free'] = acc == 'public', acc == 'free'
        if acc not in ('public', 'free'):
            j['permissions'] = {'vip': True}
        if t == 'audio':
            j['flatOrder'] = n['flat']
        locked = dict(j, resources=dict(j['resources']))
        (build_audio if t == 'audio' else build_article)(n, j, locked, color)
        n['locked'] = locked
    else:
        j['content'] = {'orderChildrenIncreaseRight': True}
        if t == 'album':  # a book is found by its tracks' names too
            n['text'] = [k['spec']['name'][x] for k in n['kids'] for x in (0, 1)]
    n['full'] = j


def build_audio(n, j, locked, color):
    s = n['spec']
    lines = s['lines']
    cum, segs = 0.0, []
    for line, d in zip(lines, segment_durations(s.get('media', s['id']), lines)):
        start, cum = round(cum), cum + d
        segs.append({'type': line[0], 'start': start, 'end': round(cum)})
    dur = round(cum)
    langs = {'zh-TW': [{'content': l[1] if len(l) > 1 else ''} for l in lines],
             'en': [{'content': l[2] if len(l) > 2 else ''} for l in lines]}
    j['resources']['audio'] = {'type': 'audio', 'duration': dur, 'sentences': [],
                               'streamingUrl': '%s/media/audio/%s/index.m3u8' % (BASE, s.get('media', s['id']))}
    j['content'] = {'resource': 'audio', 'duration': dur, 'textSegments': segs, 'languages': langs,
                    'audioLanguage': 'zh-TW'}
    locked['content'] = {'resource': None, 'duration': dur, 'textSegments': [], 'languages': {'zh-TW': [], 'en': []},
                         'audioLanguage': 'zh-TW'}
    n['text'] = [l[x] for l in lines for x in (1, 2) if len(l) > x and l[x]]


def build_article(n, j, locked, color):
    s = n['spec']
    fit = s.get('fit') or [['H1', s['name'][0]], ['PREFACE', s['desc'][0]],
                           ['PARAGRAPH', '這是「%s」的全文。%s' % (s['name'][0], s['desc'][0])]]
    elements, text = [], []
    for k, f in enumerate(fit):
        e = {'stype': f[0], 'content': f[1] if len(f) > 1 else ''}
        if f[0] == 'IMAGE':
            e.update(image(PALETTE[k % len(PALETTE)], 800, 500))
        elif f[0] in ('GALLERY', 'MOSAIC'):
            e['data'] = [dict(image(PALETTE[(k + m) % len(PALETTE)], 800, 600), content='%s %d' % (f[1], m + 1))
                         for m in range(f[2])]
        if e['content']:
            text.append(e['content'])
        elements.append({'element': e})
    npages, pages = s.get('pages', 1), []
    for p in range(1, npages + 1):
        j['resources'].update({'page%d_bg' % p: image(PAGE_BG, 800, 1131), 'page%d_art' % p: image(color, 800, 480),
                               'page%d_text' % p: {'type': 'svg', 'width': 800, 'height': 1131,
                                                   'url': '%s/media/page/%s/%d.svg' % (BASE, s['id'], p)}})
        pages.append({'bgColor': {'r': 251, 'g': 248, 'b': 240}, 'paddingTop': 141.375,
                      'bgs': [{'resourceId': 'page%d_bg' % p, 'position': {'top': 0, 'left': 0, 'width': 100}},
                              {'resourceId': 'page%d_art' % p, 'position': {'top': 6, 'left': 10, 'width': 80}}],
                      'fgs': [{'resourceId': 'page%d_text' % p, 'position': {'top': 0, 'left': 0, 'width': 100}}]})
    j['content'] = {'pdf': {'orderPageIncreaseRight': True, 'startPageInParent': 0, 'pages': pages},
                    'fitReading': {'elements': elements}}
    locked['content'] = {'pdf': None, 'fitReading': None}
    n['text'] = text
    per = math.ceil(len(text) / npages)
    n['pagetext'] = [text[p * per:(p + 1) * per] for p in range(npages)]


def page_svg(n, p):
    chunk = n['pagetext'][p - 1] if 0 < p <= len(n['pagetext']) else []
    esc = lambda t: t.replace('&', '&amp;').replace('<', '&lt;').replace('>', '&gt;')
    out, y = [], 540
    if p == 1:
        out.append('<text x="60" y="%d" font-size="44" font-weight="bold">%s</text>' % (y, esc(n['spec']['name'][0])))
        y += 70
    for para in chunk:
        for k in range(0, len(para), 22):
            out.append('<text x="60" y="%d" font-size="30">%s</text>' % (y, esc(para[k:k + 22])))
            y += 44
        y += 16
    out.append('<text x="400" y="1100" font-size="24" text-anchor="middle">%d</text>' % p)
    return ('<svg xmlns="http://www.w3.org/2000/svg" width="800" height="1131" viewBox="0 0 800 1131" '
            'font-family="sans-serif" fill="#333">%s</svg>' % ''.join(out)).encode()


def png(rgb, w, h):
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    raw = (b'\x00' + bytes(rgb) * w) * h
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) +
            chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


# ---------------------------------------------------------------- media generation

def gen_media():
    specs, _ = load_specs()
    for s in specs:
        if s['type'] != 'audio' or 'media' in s:
            continue
        d = os.path.join(AUDIO_DIR, s['id'])
        src = hashlib.sha1(json.dumps(s['lines'], ensure_ascii=False).encode()).hexdigest()[:16]
        pl = os.path.join(d, 'index.m3u8')
        if os.path.exists(pl) and '# source ' + src in open(pl).read():
            continue
        if not all(shutil.which(x) for x in ('espeak-ng', 'lame')):
            sys.exit('espeak-ng and lame are needed: apt-get install -y --no-install-recommends espeak-ng lame')
        os.makedirs(d, exist_ok=True)
        pcm, bounds, tmp = b'', [0], os.path.join(d, 'tmp.wav')
        for line in s['lines']:  # each line spoken, padded with silence to whole seconds
            seg = b''
            if line[0] != 'SPACE' and len(line) > 1 and line[1]:
                subprocess.run(['espeak-ng', '-v', 'cmn-latn-pinyin', '-s', '150', '-w', tmp, line[1]], check=True,
                               stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
                with wave.open(tmp) as w:
                    if (w.getframerate(), w.getnchannels(), w.getsampwidth()) != (RATE, 1, 2):
                        sys.exit('unexpected espeak-ng output format')
                    seg = w.readframes(w.getnframes())
            secs = max(1, math.ceil(len(seg) / 2 / RATE + 0.4))
            pcm += seg + b'\0' * (secs * RATE * 2 - len(seg))
            bounds.append(bounds[-1] + secs)
        with wave.open(tmp, 'wb') as w:
            w.setparams((1, 2, RATE, 0, 'NONE', 'not compressed'))
            w.writeframes(pcm)
        mp3 = os.path.join(d, 'all.mp3')
        subprocess.run(['lame', '--quiet', '-t', '--nores', '--cbr', '-b', '32', '-m', 'm', tmp, mp3], check=True)
        data = open(mp3, 'rb').read()
        frames = mp3_frames(data)
        cuts = [0] + [min(len(frames), round((b * RATE + LAME_DELAY) / SPF)) for b in bounds[1:-1]] + [len(frames)]
        out = ['#EXTM3U', '#EXT-X-VERSION:3', None, '#EXT-X-MEDIA-SEQUENCE:0', '#EXT-X-PLAYLIST-TYPE:VOD',
               '# source ' + src]
        longest = 0
        for k in range(len(cuts) - 1):
            fs = frames[cuts[k]:cuts[k + 1]]
            with open(os.path.join(d, 'seg%03d.mp3' % k), 'wb') as f:
                f.write(data[fs[0][0]:fs[-1][0] + fs[-1][1]] if fs else b'')
            dur = sum(x[2] / x[3] for x in fs)
            longest = max(longest, dur)
            out += ['#EXTINF:%.3f,' % dur, 'seg%03d.mp3' % k]
        out[2] = '#EXT-X-TARGETDURATION:%d' % math.ceil(longest)
        os.remove(tmp)
        os.remove(mp3)
        with open(pl, 'w') as f:
            f.write('\n'.join(out + ['#EXT-X-ENDLIST', '']))
        log('media: %s, %d segments, %d s' % (s['id'], len(cuts) - 1, bounds[-1]))


# ---------------------------------------------------------------- state

STORE = json.load(open(os.path.join(DATA, 'store.json'), encoding='utf-8'))
PLANS = STORE['plans']
COUPONS = {c['code']: c for c in STORE['coupons']}
NODES, CURATIONS = {}, []
USERS = {}        # uid -> {"uid", "puid", "status", "email", "name", "provider"}
AUTH = {}         # one-time token -> {"kid", "claims", "exp", "sid", "isNew"}
SESSIONS = {}     # session id -> uid
GRANTS = []       # permission grants, in the form puser_permissions serves them
ORDERS, TRANSACTIONS, PUSH, USED = [], [], {}, {}
MSG = {401: 'login required', 402: 'vip permission required', 403: 'email not verified'}


def err(code, msg):
    return code, {'error': msg}, None


def parse_token(tok):
    """'standin.' + base64url(JSON {"uid","email","email_verified","provider","name"}) -> claims or None."""
    if not isinstance(tok, str) or not tok.startswith('standin.'):
        return None
    p = tok.split('.')[1]
    try:
        c = json.loads(base64.urlsafe_b64decode(p + '=' * (-len(p) % 4)))
    except (ValueError, TypeError):
        return None
    return c if isinstance(c, dict) and isinstance(c.get('uid'), str) and c['uid'] else None


def puser(u):
    return {'puid': u['puid'], 'status': u['status']} if u else None


def live_grants(u, t=None):
    t = t or now_ms()
    return [g for g in GRANTS if u and g['puid'] == u['puid'] and g['start'] <= t < g['end']]


def access(n, u):
    """Status for reading n: 200, or 401/403/402 as the client's hasAuth rule."""
    j = n['full']
    if j['type'] not in ('article', 'audio') or j['public']:
        return 200
    if not u:
        return 401
    if u['status'] != 1:
        return 403
    if j['free'] or any(g['permission'] in j.get('permissions', {}) for g in live_grants(u)):
        return 200
    return 402


def view(n, u):
    return n['full'] if access(n, u) == 200 else n['locked']


def grant(u, perm, start, end, prid):
    g = {'_id': rid('perm_'), 'prid': prid, 'puid': u['puid'], 'permission': perm, 'start': start, 'end': end,
         'quota': 0, 'pid': PID}
    GRANTS.append(g)
    return g


def store_order_id(tok):
    """The Play order id that a stand-in purchase token carries ('standin-purchase.' + base64url(JSON {"orderId"}))."""
    p = tok.split('.')[1] if tok.startswith('standin-purchase.') else ''
    try:
        return json.loads(base64.urlsafe_b64decode(p + '=' * (-len(p) % 4))).get('orderId')
    except (ValueError, TypeError, AttributeError):
        return None


def new_order(u, typ, status, plan, start, end, token=None, promotion=None, oid=None):
    t = now_ms()
    oid = oid or 'GPA.%04d-%04d-%04d-%05d' % tuple(secrets.randbelow(10 ** k) for k in (4, 4, 4, 5)) if typ == 'android' \
        else rid('kps_')
    tx = {'_id': rid('tx_'), 'pid': PID, 'transactionId': rid('t_'), 'appEnv': 'production', 'createTime': t,
          'expireTime': end, 'orderId': oid, 'plan': plan, 'type': typ if typ == 'android' else 'coupon',
          'promotionId': promotion}
    o = {'_id': rid('ord_'), 'orderId': oid, 'appEnv': 'production', 'createTime': t, 'ownerId': u['puid'], 'pid': PID,
         'type': typ, 'status': status, 'purchaseToken': token,
         'latestTransaction': {'plan': plan, 'transactionId': tx['transactionId'], 'expireTime': end}}
    ORDERS.append(o)
    TRANSACTIONS.append(tx)
    grant(u, PLANS[plan]['permission'], start, end, oid)
    return o


def active(o):
    return o['status'] != 'killed' and o['latestTransaction']['expireTime'] > now_ms()


def page(items, key, c1, c2, limit):
    """items sorted by key; those strictly after the cursor (c1, c2) (first page when both are empty); -> (page, isEnd)."""
    if c1 or c2:
        at = None if c1 else next((x for x in items if x['spec']['id'] == c2), None)
        cur = key(at) if at else (int(c1) if c1 else -1, c2 or '')
        items = [x for x in items if key(x) > cur]
    return items[:limit], len(items) <= limit


def leaves(n):
    if 'leaves' not in n:
        out, stack = [], list(n['kids'])
        while stack:
            k = stack.pop()
            if k['spec']['type'] == 'audio':
                out.append(k)
            stack.extend(k['kids'])
        n['leaves'] = sorted(out, key=lambda k: (k['flat'], k['spec']['id']))
    return n['leaves']


def excerpt(text, word):
    i = text.lower().find(word)
    a, b = max(0, i - 20), min(len(text), i + len(word) + 40)
    frag, parts, p = text[a:b], [], 0
    while True:
        j = frag.lower().find(word, p)
        if j < 0:
            break
        if j > p:
            parts.append({'value': frag[p:j], 'type': 'text'})
        parts.append({'value': frag[j:j + len(word)], 'type': 'hit'})
        p = j + len(word)
    if p < len(frag):
        parts.append({'value': frag[p:], 'type': 'text'})
    return ([{'value': '…', 'type': 'text'}] if a else []) + parts + ([{'value': '…', 'type': 'text'}] if b < len(text) else [])


def search(q, u):
    words = sorted(set(w.lower() for w in q.split()))
    res = []
    for n in NODES.values() if words else ():
        if n['depth'] < 3:  # home, tabs and categories are structure, not results
            continue
        s, found, hl = n['spec'], set(), []
        for path, texts, weight in (('name', s['name'], 3.0), ('description', s['desc'], 2.0), ('content', n['text'], 1.0)):
            hits = [(t, w) for t in texts for w in words if w in t.lower()]
            if hits:
                found.update(w for _, w in hits)
                hl.append({'score': weight * sum(t.lower().count(w) for t, w in hits), 'path': path,
                           'texts': excerpt(*hits[0])})
        if len(found) == len(words):
            res.append((-sum(h['score'] for h in hl), s['id'], n, hl))
    res.sort(key=lambda r: r[:2])
    return [dict(view(n, u), searchHighlights=hl) for _, _, n, hl in res[:50]]


# ---------------------------------------------------------------- API

def api(method, path, q, body, cookie):
    if path in ('/v1/install', '/v1/open'):
        return branch_open(body if isinstance(body, dict) else {})
    if path == '/admin/api/v1/errors':
        body = body if isinstance(body, dict) else {}
        if method not in ('PUT', 'POST'):
            return err(405, 'method not allowed')
        with open(os.path.join(WORK, 'crash-reports.log'), 'a', encoding='utf-8') as f:
            f.write('--- %s pid=%s\n%s\n' % (time.strftime('%Y-%m-%d %H:%M:%S'), body.get('pid'),
                                              body.get('error')))
        log('crash report: %s' % str(body.get('error')).split('\n')[0][:200])
        return 200, {}, None
    m = re.match(r'^/standin/firebase/users/([^/]+)$', path)
    if m:  # the Firebase Auth stand-in's account record, as Firebase's user records reach the real backend
        if method != 'PUT' or not isinstance(body, dict):
            return err(400, 'PUT {"email_verified": bool} expected')
        if m.group(1) in USERS:
            USERS[m.group(1)]['status'] = 1 if body.get('email_verified') is True else 0
        return 200, {}, None
    m = re.match(r'^/api/v1/projects/([^/]+)/(.+?)/?$', path)
    if not m:
        return err(404, 'not found')
    if m.group(1) != PID:
        return err(404, 'project not found')
    if not isinstance(body, dict):
        return err(400, 'invalid JSON body')
    c = re.search(r'kps_session=([A-Za-z0-9_\-]+)', cookie or '')
    sid = c.group(1) if c else None
    u = USERS.get(SESSIONS.get(sid))
    p = [unquote(x) for x in m.group(2).split('/')]
    r, t = p[0], now_ms()

    if r == 'sessions' and len(p) == 1:
        if method == 'POST':  # auth.service.example: Firebase ID token -> one-time KPS token
            claims = parse_token(body.get('token'))
            if not claims:
                return err(401, 'invalid id token')
            tok = secrets.token_urlsafe(24)
            AUTH[tok] = {'kid': claims['uid'], 'claims': claims, 'exp': t + 600000, 'sid': None}
            return 200, {'kps': {'kid': claims['uid'], 'token': tok}}, None
        if method == 'PUT':
            a = AUTH.get(body.get('token') or '')
            if not a or a['kid'] != body.get('kid') or (a['sid'] is None and a['exp'] < t) \
                    or (a['sid'] is not None and a['sid'] not in SESSIONS):
                return err(401, 'invalid kid or token')
            if a['sid'] is None:  # first use; a repeat of the same PUT gets the same answer
                cl = a['claims']
                a['isNew'] = cl['uid'] not in USERS
                usr = USERS.setdefault(cl['uid'], {'uid': cl['uid'], 'puid': 'pu_' + cl['uid']})
                usr.update(status=1 if cl.get('email_verified') is True else 0, email=cl.get('email'),
                           name=cl.get('name'), provider=cl.get('provider'))
                a['sid'] = secrets.token_urlsafe(24)
                SESSIONS[a['sid']] = cl['uid']
            usr = USERS[SESSIONS[a['sid']]]
            return 200, {'puser': puser(usr), 'isNew': a['isNew']}, 'kps_session=' + a['sid']
        if method == 'GET':
            return (200, {'puser': puser(u)}, None) if u else err(401, 'session expired')
        if method == 'DELETE':
            SESSIONS.pop(sid, None)
            return 200, {}, None
        return err(405, 'method not allowed')

    if r == 'pushTokens' and method == 'POST':
        if not isinstance(body.get('pushToken'), str):
            return err(400, 'pushToken missing')
        PUSH[u['puid'] if u else 'session:%s' % sid] = body['pushToken']
        return 200, {}, None

    if r in ('contents', 'search', 'curations'):
        if method != 'GET':
            return err(405, 'method not allowed')
        pu = puser(u)
        if r == 'search':
            return 200, {'contents': search(q.get('q', ''), u), 'puser': pu}, None
        if r == 'curations':
            if len(p) == 1:
                return 200, {'curations': [{k: cu[k] for k in ('id', 'name', 'description', 'layout', 'orderInParent')}
                                           for cu in sorted(CURATIONS, key=lambda x: x['orderInParent'])]}, None
            cu = next((x for x in CURATIONS if x['id'] == p[1]), None)
            if not cu:
                return err(404, 'curation not found')
            return 200, {'content': [view(NODES[i], u) for i in cu['items'] if i in NODES]}, None
        n = NODES.get(p[1]) if len(p) > 1 else None
        if not n:
            return err(404, 'content not found')
        try:
            limit = max(1, min(100, int(q.get('limit') or 15)))
            if len(p) == 2:
                code = access(n, u)
                par = NODES.get(n['spec'].get('parent'))
                out = {'content': view(n, u), 'parent': par and view(par, u),
                       'children': [view(k, u) for k in n['kids']] if code == 200 else [],
                       'siblings': [view(k, u) for k in par['kids'] if k is not n] if par else [], 'puser': pu}
                return code, (out if code == 200 else dict(error=MSG[code], **out)), None
            if p[2] == 'children':
                first = not q.get('orderInParent') and not q.get('lastId')
                kids, end = page(n['kids'], lambda k: (k['spec']['order'], k['spec']['id']),
                                 q.get('orderInParent'), q.get('lastId'), limit)
                return 200, {'content': view(n, u) if first else None, 'children': [view(k, u) for k in kids],
                             'isEnd': end, 'puser': pu}, None
            if p[2] == 'leaves':
                root = NODES.get(n['spec']['parent']) if n['spec']['type'] in ('audio', 'article') else n
                ls, end = page(leaves(root) if root else [], lambda k: (k['flat'], k['spec']['id']),
                               q.get('flatOrder'), q.get('lastId'), limit)
                return 200, {'contents': [{'content': view(k, u), 'parent': view(NODES[k['spec']['parent']], u)}
                                          for k in ls], 'isEnd': end, 'puser': pu}, None
        except ValueError:
            return err(400, 'bad paging parameter')
        return err(404, 'not found')

    if r == 'puser_permissions' and method == 'GET':
        if not u:
            return err(401, 'login required')
        perms = {}
        for g in GRANTS:
            if g['puid'] == u['puid'] and g['end'] > t:
                perms.setdefault(g['permission'], []).append(g)
        return 200, {'permissions': perms}, None

    if r == 'productIds' and method == 'GET':  # the plans page asks before login too
        ids = [k for k, v in PLANS.items() if v['platform'] == 'android']
        return 200, {'androidProductIds': ids, 'permissions': {k: PLANS[k]['permission'] for k in ids}}, None
    if r in ('googleOrders', 'activeOrders', 'transactions', 'coupons'):
        if not u:
            return err(401, 'login required')
        mine = [o for o in ORDERS if o['ownerId'] == u['puid']]
        if r == 'activeOrders' and method == 'GET':
            return 200, {'activeOrders': sorted([o for o in mine if active(o)], key=lambda o: -o['createTime'])}, None
        if r == 'transactions' and method == 'GET':
            oids = {o['orderId'] for o in mine if not q.get('orderId') or q['orderId'] in (o['orderId'], o['_id'])}
            return 200, {'transactions': [x for x in TRANSACTIONS if x['orderId'] in oids]}, None
        if r == 'googleOrders' and method == 'POST':
            sub, tok = body.get('subscriptionId'), body.get('token')
            if PLANS.get(sub, {}).get('platform') != 'android':
                return err(400, 'unknown subscriptionId')
            if not isinstance(tok, str) or not tok:
                return err(400, 'purchase token missing')
            same = next((o for o in ORDERS if o['purchaseToken'] == tok), None)
            if same:  # a repeated request for a recorded purchase
                return (200, {}, None) if same['ownerId'] == u['puid'] else err(400, 'purchase token already used')
            cancel = body.get('cancellingOrderId')
            if cancel:
                for o in mine:
                    if cancel in (o['orderId'], o['_id'], o['purchaseToken']) and o['status'] != 'killed':
                        o['status'] = 'killed'
                        for g in GRANTS:
                            if g['prid'] == o['orderId'] and g['end'] > t:
                                g['end'] = t
            if not body.get('ignoreCurActive') and any(active(o) and o['status'] == 'paid' for o in mine):
                return err(400, 'an active subscription already exists')
            o = new_order(u, 'android', 'paid', sub, t, t + PLANS[sub]['days'] * DAY, token=tok, oid=store_order_id(tok))
            log('order %s %s for %s' % (o['orderId'], sub, u['puid']))
            return 200, {}, None
        if r == 'coupons' and len(p) in (2, 3):
            code = p[1].strip().upper()
            cp = COUPONS.get(code)
            if len(p) == 2 and method == 'GET':
                return (200, {'coupon': cp}, None) if cp else err(404, 'coupon not found')
            if len(p) == 3 and p[2] == 'redeem' and method == 'POST':
                if not cp:
                    return err(400, 'invalid coupon code')
                if code in USED:
                    return err(400, 'coupon already used')
                if not cp['start'] <= t < cp['end']:
                    return err(400, 'coupon expired')
                perm = PLANS[cp['plan']]['permission']
                start = max([t] + [g['end'] for g in GRANTS if g['puid'] == u['puid'] and g['permission'] == perm
                                   and g['end'] > t])
                USED[code] = u['puid']
                new_order(u, 'kps', 'promotion', cp['plan'], start, start + cp['timeLength'],
                          promotion=cp['campaign'] or code)
                log('coupon %s redeemed by %s' % (code, u['puid']))
                return 200, {'coupon': cp}, None
    return err(404, 'not found')


# ---------------------------------------------------------------- Branch links (api2.branch.io)

LINKS = json.load(open(os.path.join(DATA, 'links.json'), encoding='utf-8'))  # link id -> its parameters


def branch_open(body):
    """The Branch SDK's session open (v1/install, v1/open): the link whose id it took from the intent's link_click_id
    (link_identifier) answers its parameters in `data` (a JSON string) with +clicked_branch_link; others none."""
    link = LINKS.get(body.get('link_identifier'))
    data = dict(link, **{'+clicked_branch_link': True}) if link else {'+clicked_branch_link': False}
    tok = body.get('randomized_bundle_token') or rid('')
    return 200, {'session_id': rid(''), 'randomized_bundle_token': tok, 'data': json.dumps(data, ensure_ascii=False),
                 'randomized_device_token': body.get('randomized_device_token') or rid(''),
                 'link': 'https://lr1975.app.link?%24randomized_bundle_token=' + tok}, None


# ---------------------------------------------------------------- HTTP

class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'
    server_version = 'kps-standin'
    timeout = 120

    def read_body(self):
        if 'chunked' in self.headers.get('Transfer-Encoding', '').lower():
            out = b''
            while True:
                size = int(self.rfile.readline().split(b';')[0].strip() or b'0', 16)
                if not size:
                    while self.rfile.readline() not in (b'\r\n', b'\n', b''):
                        pass
                    return out
                out += self.rfile.read(size)
                self.rfile.readline()
        n = int(self.headers.get('Content-Length') or 0)
        return self.rfile.read(n) if n > 0 else b''

    def reply(self, code, data, ctype, headers=()):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        for k, v in headers:
            self.send_header(k, v)
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(data)

    def do_GET(self):
        raw = self.read_body()
        try:  # a raw UTF-8 request line arrives decoded as latin-1
            u = urlsplit(self.path.encode('latin-1').decode('utf-8'))
        except UnicodeError:
            u = urlsplit(self.path)
        path, q = u.path, {k: v[-1] for k, v in parse_qs(u.query, keep_blank_values=True).items()}
        if path.startswith('/media/') or path == '/healthz':
            return self.media(path)
        try:
            try:
                body = json.loads(raw.decode('utf-8')) if raw.strip() else {}
            except ValueError:
                body = None
            with LOCK:
                code, obj, cookie = api(self.command, path, q, body, self.headers.get('Cookie', ''))
                data = json.dumps(obj, ensure_ascii=False).encode('utf-8')
        except Exception:
            traceback.print_exc()
            code, data, cookie = 500, b'{"error": "internal server error"}', None
        self.reply(code, data, 'application/json; charset=utf-8',
                   [('Cache-Control', 'no-store')] + ([('Set-Cookie', cookie)] if cookie else []))

    do_POST = do_PUT = do_DELETE = do_HEAD = do_PATCH = do_OPTIONS = do_GET

    def media(self, path):
        cache = [('Cache-Control', 'public, max-age=86400')]
        m = re.match(r'^/media/img/([0-9a-f]{6})/(\d{1,4})x(\d{1,4})\.png$', path)
        if m and 0 < int(m.group(2)) <= 2400 and 0 < int(m.group(3)) <= 2400:
            return self.reply(200, png(bytes.fromhex(m.group(1)), int(m.group(2)), int(m.group(3))), 'image/png', cache)
        m = re.match(r'^/media/page/([\w-]+)/(\d+)\.svg$', path)
        if m and m.group(1) in NODES and 'pagetext' in NODES[m.group(1)]:
            return self.reply(200, page_svg(NODES[m.group(1)], int(m.group(2))), 'image/svg+xml', cache)
        m = re.match(r'^/media/audio/([\w-]+)/(index\.m3u8|seg\d{3}\.mp3)$', path)
        f = m and os.path.join(AUDIO_DIR, m.group(1), m.group(2))
        if f and os.path.isfile(f):
            data = open(f, 'rb').read()
            ctype = 'application/vnd.apple.mpegurl' if f.endswith('.m3u8') else 'audio/mpeg'
            rg = re.match(r'bytes=(\d*)-(\d*)$', self.headers.get('Range', ''))
            if rg and (rg.group(1) or rg.group(2)):
                a, b = (int(rg.group(1)), int(rg.group(2) or len(data) - 1)) if rg.group(1) else \
                    (max(0, len(data) - int(rg.group(2))), len(data) - 1)
                b = min(b, len(data) - 1)
                if a > b:
                    return self.reply(416, b'', ctype, [('Content-Range', 'bytes */%d' % len(data))])
                return self.reply(206, data[a:b + 1], ctype, cache + [('Content-Range', 'bytes %d-%d/%d' % (a, b, len(data))),
                                                                     ('Accept-Ranges', 'bytes')])
            return self.reply(200, data, ctype, cache + [('Accept-Ranges', 'bytes')])
        if path == '/healthz':
            return self.reply(200, json.dumps({'ok': True, 'pid': os.getpid()}).encode(), 'application/json; charset=utf-8',
                              [('Cache-Control', 'no-store')])
        self.reply(404, b'{"error": "not found"}', 'application/json; charset=utf-8', [('Cache-Control', 'no-store')])

    def log_message(self, fmt, *args):
        host = getattr(self, 'headers', None) and self.headers.get('Host', '-')
        log('%s %s' % (host or '-', fmt % args))


class Server(ThreadingHTTPServer):
    daemon_threads = True

    def handle_error(self, request, client_address):
        log('connection error: %s' % sys.exc_info()[1])


def main():
    global NODES, CURATIONS
    if '--gen-media' in sys.argv:
        return gen_media()
    os.makedirs(WORK, exist_ok=True)
    NODES, CURATIONS = build_catalog()
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(os.path.join(WORK, 'server.pem'), os.path.join(WORK, 'server.key'))
    ctx.set_alpn_protocols(['http/1.1'])
    srv = Server((ADDR, PORT), Handler)
    srv.socket = ctx.wrap_socket(srv.socket, server_side=True, do_handshake_on_connect=False)
    log('KPS stand-in listening on https://%s:%d (%d content nodes, pid %d)' % (ADDR, PORT, len(NODES), os.getpid()))
    srv.serve_forever()


if __name__ == '__main__':
    main()
