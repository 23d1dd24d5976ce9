"""Local stand-in for the news site's backend and for the player's config, token and poll endpoints.

The real hosts cannot be reached here, so this small server does their work on its own sample data
(data.json and static/ beside it): the dashboard, WordPress-style posts filtered by category, searched
and paged, the live blogs, the video lists and video search, the player config, stream tokens and the
mid-roll poll state, plus images, web pages and a tiny HLS stream (VOD and live). Every URL it returns
carries its own address (from the request's Host header), written as "{base}" in the data.

    python3 stubs/server/server.py [--port 8765] [--host 127.0.0.1] [--quiet]

Port 0 picks a free port; the first line printed is "Serving on http://HOST:PORT".
Mid-roll switch: GET or POST /api/player/poll/set?state=ad_s|ad_e[&channel=NAME] (default ad_e).
"""
import argparse, datetime, json, os, re, secrets, signal, sys, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
STATIC = os.path.join(HERE, "static")
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
START = datetime.datetime(2024, 6, 1, 9, 0, 0)   # the newest item; older ones step back in time
POLL = {"*": "ad_e"}                            # mid-roll state per channel ("*" = all channels)
TOKENS = set()                                  # stream tokens handed out by /api/player/token
SEGS = {"video": ["seg0.ts", "seg1.ts"], "audio": ["aud0.ts", "aud1.ts"]}   # each segment ~1 s


TAGS = {t: 900 + i for i, t in enumerate(sorted({t for p in DATA["posts"] for t in p["tags"]}))}


def img(name):
    return "{base}/images/%s.png" % name


def make_post(i, p, n):
    pid = 100 + n - i                      # newest first: the highest id comes first
    date = (START - datetime.timedelta(minutes=150 * i)).strftime("%Y-%m-%dT%H:%M:%S")
    paras = ["<p>%s</p>" % t for t in p["text"]]
    for k in range(p.get("pics", 0)):      # inline images go after the first paragraph
        paras.insert(1 + k, '<p><img src="%s" width="640" height="360" /></p>' % img("post-%d-%d" % (pid, k + 1)))
    if "yt" in p:
        paras.append('<p><iframe src="https://www.youtube.com/embed/%s" width="560" height="315"></iframe></p>' % p["yt"])
    cat = p["cat"]
    embedded = {
        "author": [{"id": 1, "name": p.get("author", "Staff Reporter")}],
        "wp:term": [[{"id": cat, "name": DATA["categories"][str(cat)], "taxonomy": "category"}],
                    [{"id": TAGS[t], "name": t, "taxonomy": "post_tag"} for t in p["tags"]]]}
    if p.get("image", True):
        sizes = {s: {"source_url": img("post-%d-%s" % (pid, s)), "width": w, "height": w * 9 // 16, "mime_type": "image/png"}
                 for s, w in (("thumbnail", 150), ("medium", 300), ("post-thumbnail", 640), ("full", 1280))}
        embedded["wp:featuredmedia"] = [{"id": pid + 5000, "source_url": sizes["full"]["source_url"],
                                         "link": img("post-%d" % pid), "media_details": {"sizes": sizes}}]
    return {"id": pid, "date": date, "link": "{base}/news/%d" % pid, "format": p.get("format", "standard"),
            "categories": [cat], "tags": [TAGS[t] for t in p["tags"]],
            "title": {"rendered": p["title"]}, "content": {"rendered": "\n".join(paras)},
            "excerpt": {"rendered": "<p>%s</p>" % p["text"][0]}, "_embedded": embedded}


POSTS = [make_post(i, p, len(DATA["posts"])) for i, p in enumerate(DATA["posts"])]

LIVEBLOGS = []
for i, b in enumerate(DATA["liveblogs"]):
    t = START - datetime.timedelta(hours=i)
    items = [dict(e, date=(t - datetime.timedelta(minutes=20 * k)).strftime("%Y-%m-%d %H:%M:%S"))
             for k, e in enumerate(b["item"])]
    LIVEBLOGS.append(dict(b, item=items, post_date=t.strftime("%Y-%m-%d %H:%M:%S"),
                          featured_image=img("liveblog-" + b["main_id"]), post_url="{base}/liveblog/" + b["main_id"]))

VIDEOS = []
for i, v in enumerate(DATA["videos"]):
    vid = "v%d" % (i + 1)
    up = START - datetime.timedelta(hours=3 * i)
    VIDEOS.append({"id": vid, "title": v["title"], "description": "Short clip: %s." % v["title"],
                   "video_url": "{base}/vod/%s.m3u8" % vid, "thumbnail_url": img("video-" + vid),
                   "duration": 45 + (i * 37) % 240, "upload_time": up.strftime("%Y-%m-%dT%H:%M:%S.000Z"),
                   "cat": v["cat"], "tags": v["tags"]})


def text_of(html):
    return re.sub(r"<[^>]+>", " ", html).lower()


def posts(q):
    found = POSTS
    if q.get("categories"):
        cats = {c.strip() for c in q["categories"].split(",")}
        found = [p for p in found if str(p["categories"][0]) in cats]
    if q.get("search"):
        s = q["search"].lower()
        found = [p for p in found if s in p["title"]["rendered"].lower() or s in text_of(p["content"]["rendered"])]
    page, per_page = max(1, num(q.get("page"), 1)), min(100, max(1, num(q.get("per_page"), 10)))
    headers = {"X-WP-Total": str(len(found)), "X-WP-TotalPages": str(-(-len(found) // per_page))}
    return found[(page - 1) * per_page: page * per_page], headers


def num(s, default):
    try:
        return int(s)
    except (TypeError, ValueError):
        return default


def video_search(q):
    words = [w.strip().lower() for w in q.get("q", "").split(",") if w.strip()]
    return [v for v in VIDEOS if any(w in (v["title"] + " " + v["description"] + " " + " ".join(v["tags"])).lower() for w in words)]


def channel_config(name, stream):
    c = dict(DATA["player"]["defaults"], channel_name=name,
             livetv_url="{base}/live/%s/index.m3u8" % stream, livetv_audio_url="{base}/live/%s/audio.m3u8" % stream,
             polling_url="{base}/api/player/poll?channel=" + name.replace(" ", "%20"),
             token_auth_enabled=False, token_auth_api="", token_key="")
    if name in DATA["player"]["token_channels"]:
        c.update(token_auth_enabled=True, token_key="hls",
                 token_auth_api="{base}/api/player/token?channel=" + name.replace(" ", "%20"))
    return c


def token(q):
    stream = DATA["player"]["streams"].get(q.get("channel", ""))
    if stream is None:
        return None
    t = secrets.token_hex(8)
    TOKENS.add(t)
    return {"hls": "{base}/live/%s/index.m3u8?token=%s" % (stream, t), "video_token": "?token=" + t}


def master(prefix):
    out = ["#EXTM3U", "#EXT-X-VERSION:3"]   # two declared qualities over the same tiny segments
    for name, bw, res in (("low", 120000, "64x36"), ("high", 240000, "128x72")):
        out += ['#EXT-X-STREAM-INF:BANDWIDTH=%d,RESOLUTION=%s,CODECS="avc1.42c00b,mp4a.40.2"' % (bw, res),
                "%s/%s.m3u8" % (prefix, name)]
    return "\n".join(out) + "\n"


def media(kind, live):
    """VOD: both segments then ENDLIST. Live: a 3-segment window sliding one segment per second,
    looping over the segments with a discontinuity at each loop start."""
    first = int(time.time()) if live else 0
    out = ["#EXTM3U", "#EXT-X-VERSION:3", "#EXT-X-TARGETDURATION:1", "#EXT-X-MEDIA-SEQUENCE:%d" % first]
    out += ["#EXT-X-DISCONTINUITY-SEQUENCE:%d" % (first // 2)] if live else ["#EXT-X-PLAYLIST-TYPE:VOD"]
    for k in range(first, first + (3 if live else 2)):
        if k > first and k % 2 == 0:
            out.append("#EXT-X-DISCONTINUITY")
        out += ["#EXTINF:1.0,", "{base}/hls/" + SEGS[kind][k % 2]]
    return "\n".join(out + ([] if live else ["#EXT-X-ENDLIST"])) + "\n"


class Handler(BaseHTTPRequestHandler):
    quiet = False

    def log_message(self, fmt, *args):
        if not self.quiet:
            super().log_message(fmt, *args)

    def send(self, code, body, ctype="application/json; charset=UTF-8", headers=None):
        if not isinstance(body, (str, bytes)):
            body = json.dumps(body, ensure_ascii=False)
        if isinstance(body, str):
            body = body.replace("{base}", self.base).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        for k, v in (headers or {}).items():
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def file(self, path, ctype):
        if not os.path.isfile(path):
            return self.send(404, {"code": "not_found"})
        with open(path, "rb") as f:
            self.send(200, f.read(), ctype)

    def do_POST(self):
        self.do_GET()

    def do_HEAD(self):
        self.do_GET()

    def do_GET(self):
        host, port = self.server.server_address[:2]
        self.base = "http://" + (self.headers.get("Host") or "%s:%d" % (host, port))
        url = urlsplit(self.path)
        path = url.path.rstrip("/") or "/"
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        if self.command == "POST":
            n = num(self.headers.get("Content-Length"), 0)
            body = self.rfile.read(n).decode("utf-8", "replace") if n else ""
            q.update({k: v[0] for k, v in parse_qs(body).items()})
        m = re.fullmatch(r"/(\w+)/([\w-]+)(?:/([\w-]+))?(?:\.(\w+))?", path)
        kind = m.group(1) if m else ""
        if path == "/api/dashboard.json":
            self.send(200, DATA["dashboard"])
        elif path == "/wp-json/wp/v2/posts":
            found, headers = posts(q)
            self.send(200, found, headers=headers)
        elif path == "/api/liveblog.json":
            self.send(200, {"liveblog": LIVEBLOGS})
        elif path == "/api/videos/categories.json":
            self.send(200, [{"category_name": c["category_name"], "rows": [{"title": c["category_name"], "title_api": c["cat"],
                            "api_url": "{base}/api/videos/list?cat=" + c["cat"]}]} for c in DATA["video_categories"]])
        elif path == "/api/videos/list":
            self.send(200, [v for v in VIDEOS if v["cat"] == q.get("cat")])
        elif path == "/api/videos/search":
            self.send(200, video_search(q))
        elif path == "/api/player/config.json":
            self.send(200, [channel_config(n, s) for n, s in DATA["player"]["streams"].items()])
        elif path == "/api/player/token":
            t = token(q)
            self.send(200 if t else 404, t or {"code": "unknown_channel"})
        elif path == "/api/player/poll":
            self.send(200, "s=" + POLL.get(q.get("channel"), POLL["*"]), "text/plain; charset=UTF-8")
        elif path == "/api/player/poll/set":
            state, ch = q.get("state"), q.get("channel")
            if state not in ("ad_s", "ad_e"):
                return self.send(400, "state must be ad_s or ad_e", "text/plain; charset=UTF-8")
            if ch:
                POLL[ch] = state
            else:
                POLL.clear()
                POLL["*"] = state
            self.send(200, "s=" + state, "text/plain; charset=UTF-8")
        elif kind == "live" and m.group(2) in DATA["player"]["streams"].values() and m.group(4) == "m3u8":
            name = m.group(3)
            locked = any(DATA["player"]["streams"][c] == m.group(2) for c in DATA["player"]["token_channels"])
            if name == "index" and locked and q.get("token") not in TOKENS:
                self.send(403, "token required", "text/plain; charset=UTF-8")
            elif name in ("index", "low", "high", "audio"):
                body = master("{base}/live/" + m.group(2)) if name == "index" else \
                    media("audio" if name == "audio" else "video", True)
                self.send(200, body, "application/vnd.apple.mpegurl")
            else:
                self.send(404, {"code": "not_found"})
        elif kind == "vod" and any(v["id"] == m.group(2) for v in VIDEOS) and m.group(4) == "m3u8":
            if m.group(3) in (None, "low", "high"):
                body = master("{base}/vod/" + m.group(2)) if m.group(3) is None else media("video", False)
                self.send(200, body, "application/vnd.apple.mpegurl")
            else:
                self.send(404, {"code": "not_found"})
        elif kind == "hls" and m.group(4) == "ts" and not m.group(3):
            self.file(os.path.join(STATIC, "hls", m.group(2) + ".ts"), "video/mp2t")
        elif kind == "images" and m.group(4) == "png":
            self.file(os.path.join(STATIC, "blank.png"), "image/png")
        elif kind == "static" and m.group(4) and not m.group(3):
            ctype = {"html": "text/html; charset=UTF-8", "png": "image/png"}.get(m.group(4), "application/octet-stream")
            self.file(os.path.join(STATIC, m.group(2) + "." + m.group(4)), ctype)
        elif kind == "ads" and m.group(4) == "xml":      # an empty VAST answer: no ad to show
            self.send(200, '<?xml version="1.0" encoding="UTF-8"?><VAST version="3.0"/>', "application/xml")
        elif kind in ("news", "liveblog") and m.lastindex == 2:
            found = [(p["title"]["rendered"], p["content"]["rendered"]) for p in POSTS if str(p["id"]) == m.group(2)] \
                if kind == "news" else [(b["main_title"], b["main_post_content"]) for b in LIVEBLOGS if b["main_id"] == m.group(2)]
            if found:
                self.send(200, '<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head>'
                               "<body><h1>%s</h1>%s</body></html>" % (found[0][0], found[0][0], found[0][1]), "text/html; charset=UTF-8")
            else:
                self.send(404, {"code": "not_found"})
        else:
            self.send(404, {"code": "rest_no_route", "message": "No route was found matching the URL."})


def main():
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--port", type=int, default=8765)
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--quiet", action="store_true", help="do not log requests")
    a = ap.parse_args()
    Handler.quiet = a.quiet
    server = ThreadingHTTPServer((a.host, a.port), Handler)
    server.daemon_threads = True
    signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
    print("Serving on http://%s:%d" % server.server_address[:2], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
