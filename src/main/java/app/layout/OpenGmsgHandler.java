/*
 * Converts a themed font's shape fill and outline into a CalcState and a BorderStyle. Separately,
 * the class acts as a u22 callback that either carries out an ad click action or passes an ad
 * configuration and response to a web view. The int type decides which role an instance plays: the
 * two-argument constructor, used by create, sets 0, while j and z switch on type, with 1 selecting
 * the click-action path. The Object fields are cast differently per role, so whoever calls the
 * five-argument constructor must supply matching objects. In the click path the parameter map is
 * both read and written, and most launches end in a single call to U on the container.
 */
package app.layout;

import app.util.ListUtil;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.ads.AdsServices;
import app.ads.client.AdContainer;
import app.ads.client.AdsSettings;
import app.ads.dynamic.RemoteWrapper;
import app.ads.log.AdLogger;
import app.ads.overlay.LaunchInfo;
import app.ads.overlay.LaunchListener;
import app.ads.util.AdsLog;
import app.ads.util.IntentHelper;
import app.browser.BrowserSupport;
import app.drawing.PatternBrush;
import app.graphics.ImageWriter;
import app.io.ByteArrayBuffer;
import app.pdf.render.DisplayInfo;
import app.style.StyleConverter;

import com.google.android.gms.internal.ads.ec0;
import com.google.android.gms.internal.ads.ev0;
import com.google.android.gms.internal.ads.fx;
import com.google.android.gms.internal.ads.gv;
import com.google.android.gms.internal.ads.ib0;
import com.google.android.gms.internal.ads.iv;
import com.google.android.gms.internal.ads.j41;
import com.google.android.gms.internal.ads.jv;
import com.google.android.gms.internal.ads.kv;
import com.google.android.gms.internal.ads.lv;
import com.google.android.gms.internal.ads.m60;
import com.google.android.gms.internal.ads.nl1;
import com.google.android.gms.internal.ads.ob0;
import com.google.android.gms.internal.ads.pl1;
import com.google.android.gms.internal.ads.sg0;
import com.google.android.gms.internal.ads.u22;
import com.google.android.gms.internal.ads.uf_2;
import com.google.android.gms.internal.ads.uo;
import com.google.android.gms.internal.ads.up;
import com.google.android.gms.internal.ads.wo;
import com.google.android.gms.internal.ads.zl1;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One object plays either the style-conversion role or a callback role, and every cast of the
 * Object fields below depends on which one, so changing a field's meaning means checking each
 * switch branch in j and z.
 */
public final class OpenGmsgHandler implements u22 {
  /**
   * Chooses the branch in j and z: 1 runs the click-action path, any other value runs the web-view
   * path; the two-argument constructor always sets 0.
   */
  public final int type;

  /**
   * Type 0 holds the ChartContext; type 1 holds the action's parameter map, which j writes into as
   * well as reads ("u", "use_first_package", "use_running_process"); other types hold the ad
   * configuration cast to nl1.
   */
  public final Object params;
  /**
   * Type 0 holds the Workbook that gradient stop colours are resolved against; type 1 holds the
   * AdContainer, also cast to ib0, ec0 and fx; other types hold the pl1 passed to F0.
   */
  public final Object adapter;
  /**
   * Type 0 holds the CalcState that create fills from the shape fill; type 1 holds the action name
   * String; other types hold the sg0 session.
   */
  public final Object payload;
  /** The line format an outline entry holds (a shape's or a text run's outline). */
  public Object value;
  /**
   * Type 0 holds the BorderStyle filled from the line properties; type 1 holds the lv whose f, g,
   * h and B members drive the click path; other types hold the ev0 event.
   */
  public final Object target;

  /**
   * Stores the arguments exactly as given, with no type or null checks; a mismatch only shows up
   * as a ClassCastException when j runs.
   */
  public OpenGmsgHandler(int type, Object target, Object params, Object adapter, Object payload) {
    this.type = type;
    this.params = params;
    this.adapter = adapter;
    this.payload = payload;
    this.target = target;
  }

  /**
   * Returns null for a null font; otherwise it builds a type-0 instance and writes the fill into
   * payload and the outline into target before returning it. params must be non-null because its
   * parent's index is read in the constructor.
   */
  public static OpenGmsgHandler create(ThemedFont themedFont, Workbook adapter, ChartContext params) {
    if (themedFont == null) return null;

    OpenGmsgHandler openGmsg = new OpenGmsgHandler(params, adapter);

    EffectHolder sp = themedFont.getShapeProperties().getFill();

    CalcState cs = (CalcState) openGmsg.payload;

    sp.getStateType();
    // A style object is created and cached up front; the no-fill and solid cases clear cache
    // again, while the gradient, image, pattern and unknown-state paths leave it set.
    TextMeasurer ab = cs.createStyle();
    cs.cache = ab;

    // State 0 means no fill, 2 solid, 3 gradient, 4 image and 5 pattern; ready ends up true on
    // each path that builds no fill, including unknown states and images without usable bytes, and
    // false whenever a fill is built.
    switch (sp.getStateType()) {
      case 0: {
        cs.ready = true;
        cs.cache = null;
        break;
      }
      case 2: {
        cs.ready = false;
        // A solid fill needs only a colour, so the colour combined with its alpha goes into
        // settings and the cached style is dropped.
        cs.settings = StyleConverter.withOpacity(sp.getSolidState().getColor(),
            sp.getSolidState().getAlpha());
        cs.cache = null;
        break;
      }
      case 3: {
        cs.ready = false;
        // The argument to init differs per branch: 0 here, 1 for images and 2 for patterns.
        ab.init(0);
        // If the fill turns out to have no gradient, fillRequest returns at once, and ready stays
        // false with an untouched gradient.
        openGmsg.fillRequest(sp, ab.getGradient());
        break;
      }
      case 4: {
        // An image fill without bytes counts as no fill.
        if (sp.getImageState().getBytes() != null) {
          try {
            cs.ready = false;
            ab.init(1);

            StyleConverter.applyImage(sp, ab.getImageData());

            byte[] b = sp.getImageState().getBytes();
            if (b != null) {
              // The decoded result is not kept; only whether decode throws matters. When it
              // throws, the bytes are never stored in the image data, although init(1) has already
              // run.
              ImageWriter.decode(new ByteArrayBuffer(b));
              ab.getImageData().data = b;
            }
          } catch (Exception e) {
            // Image data that cannot be read leaves the shape without fill.
            cs.ready = true;
          }
        } else {
          cs.ready = true;
        }
        break;
      }
      case 5: {
        cs.ready = false;
        ab.init(2);

        CellStyleNode colors = sp.getBorderState();
        Color2 foreground = colors.resolvePrimary();
        Color2 background = colors.resolveSecondary();
        // The pattern preset is derived from the fill level and combined with the two resolved
        // colours into one PatternBrush.
        int preset = StyleConverter.toPatternPreset(sp.getLevel());
        ab.fontSize = 2;
        ab.data = new PatternBrush(preset, foreground, background);
        break;
      }
      default: {
        cs.ready = true;
      }
    }

    // The outline comes from the same shape properties, independently of the fill result above.
    StyleSettings stl = themedFont.getShapeProperties().getLine();

    // Line state 0 or 1 means no outline; then none of the other BorderStyle fields are written,
    // and they keep the values of a fresh BorderStyle.
    boolean ok = stl.getStateType() == 1 || stl.getStateType() == 0;

    BorderStyle cfb = (BorderStyle) openGmsg.target;
    cfb.empty = ok;
    if (!ok) {
      cfb.fillType = stl.getStateType();

      // Maps the line's rotation code to the border's: 0, 1, 5 and 7 keep their value, 2 becomes
      // 4, 3 becomes 2 and 4 becomes 3. Any other code, including 6, becomes 6; for example, an
      // input of 3 stores 2.
      switch (stl.getRotationDegrees()) {
        case 0: {
          cfb.rotation = 0;
          break;
        }
        case 1: {
          cfb.rotation = 1;
          break;
        }
        case 2: {
          cfb.rotation = 4;
          break;
        }
        case 3: {
          cfb.rotation = 2;
          break;
        }
        case 4: {
          cfb.rotation = 3;
          break;
        }
        case 5: {
          cfb.rotation = 5;
          break;
        }
        case 7: {
          cfb.rotation = 7;
          break;
        }
        default: {
          cfb.rotation = 6;
        }
      }

      cfb.strokeStyle = stl.getStrokeStyle();

      cfb.wrapMode = stl.getWrapMode();

      cfb.alignment = stl.getHorizontalAlignment();

      // The pixel size, the display dpi, 72.0 and 0.5 go to productOverPlus, and the result is
      // truncated to an int.
      cfb.width = (int) androidx.fragment.app.y0_2.productOverPlus(stl.getSizeInPixels(), (int) DisplayInfo.getDpi(), 72.0, 0.5);
      // A width that truncates to 0 is raised to 1, so a visible outline is never zero-wide.
      if (cfb.width < 1f) cfb.width = 1f;

      cfb.color = StyleConverter.withOpacity(stl.getColor(), stl.getAlpha());

      // The gradient object is created only once and reused on later calls; a line without a
      // gradient leaves any existing one untouched.
      if (stl.getGradient() != null) {
        if (cfb.gradient == null) {
          cfb.gradient = new GradientFill2();
        }

        openGmsg.fillRequest(stl, cfb.gradient);
      }
    }

    return openGmsg;
  }

  /**
   * Copies a gradient description onto bg: rotate flag, angle, shade type, tile shape, and one
   * stop per source stop. It does nothing when op has no gradient.
   */
  public final void fillRequest(EffectHolder op, GradientFill2 bg) {
    if (op.getGradient() == null) return;

    GradientState gr = op.getGradient();

    bg.rotateWithShape = gr.rotate;
    bg.angle = (float) gr.getAngle();

    // Shade 0 maps to 0, 1 to 2 and 3 to 3; every other value, 2 included, maps to 1. The default
    // sits before case 3, but each case breaks, so the order of the labels has no effect.
    switch (gr.getShadeType()) {
      case 0:
        bg.gradientType = 0;
        break;
      case 1:
        bg.gradientType = 2;
        break;
      default:
        bg.gradientType = 1;
        break;
      case 3:
        bg.gradientType = 3;
        break;
    }

    // Tile modes 0 to 4 carry over unchanged; any other value becomes shape 5.
    switch (gr.getTileMode()) {
      case 0: {
        bg.shape = 0;
        break;
      }
      case 1: {
        bg.shape = 1;
        break;
      }
      case 2: {
        bg.shape = 2;
        break;
      }
      case 3: {
        bg.shape = 3;
        break;
      }
      case 4: {
        bg.shape = 4;
        break;
      }
      default: {
        bg.shape = 5;
      }
    }

    for (int t = 0; t < gr.stops.size(); ++t) {
      TimerState gs = gr.stops.get(t);
      // Stop colours are resolved against the adapter, so this method needs adapter to be a
      // Workbook, as the two-argument constructor guarantees.
      Color2 c = gs.data.resolveWith(((Workbook) this.adapter), null);
      // The stop's percentage is rescaled to an alpha by multiplying by 255 and dividing by 100,
      // so 100 gives 255 and 0 gives 0.
      c = Color2.withAlpha(Colour.getPercent(gs.data) * 255 / 100, c);

      // The stop position is read through getSeconds and stored as the stop's float offset.
      float seconds = (float) gs.getSeconds();

      ItemList4 stopList = bg.getStops();
      SeriesEntry stop = new SeriesEntry();
      stop.color = c;
      stop.offset = seconds;
      ListUtil.add(stop, stopList.items);
    }
  }

  /**
   * For type 1, obj is the target URL String and may be null; the action name in payload picks
   * expand, webapp, custom tab, open_app, intent-style launch or system-browser resolution. For
   * any other type, obj is the web view to configure.
   */
  @Override
  public final void j(Object obj) {
    switch (this.type) {
      case 1: {
        String shareSaveSha = (String) obj;
        AdsSettings settings = AdsSettings.shared;
        // With flag u9 on, the URL is copied into the map under "u", which is the key the
        // system-browser branch below reads.
        if ((Boolean) settings.flags.a(wo.u9)) {
          ((Map) this.params).put("u", shareSaveSha);
        }

        lv _this = (lv) this.target;
        AdContainer container = (AdContainer) this.adapter;
        Map map = (Map) this.params;
        String action = (String) this.payload;
        ib0 webView = (ib0) container;
        nl1 adConfig = webView.y();
        pl1 adResponse = webView.T();
        String responseToken;
        boolean interceptEnabled;
        // Interception and the response token need both the configuration and the response; if
        // either is null, the token is empty and interception is off.
        if (adConfig != null && adResponse != null) {
          responseToken = adResponse.b;
          interceptEnabled = adConfig.i0;
        } else {
          responseToken = "";
          interceptEnabled = false;
        }
        uo flags = settings.flags;
        boolean isClosable;
        // The ad stays closable unless flag ca is on and "sc" is exactly "0".
        if ((Boolean) flags.a(wo.ca) && map.containsKey("sc") && ((String) map.get("sc")).equals("0")) {
          isClosable = false;
        } else {
          isClosable = true;
        }
        boolean ignoreClick;
        // Clicks are ignored only when flag ec is on and "ig_cl" is exactly "true".
        if ((Boolean) flags.a(wo.ec) && map.containsKey("ig_cl") && ((String) map.get("ig_cl")).equals("true")) {
          ignoreClick = true;
        } else {
          ignoreClick = false;
        }

        // Action names are compared without regard to case. An already expanded web view is not
        // expanded again; a warning is logged and nothing else happens.
        if ("expand".equalsIgnoreCase(action)) {
          if (webView.G0()) {
            AdLogger.warn("Cannot expand WebView that is already expanded.");
            return;
          }
          _this.f(false);
          ec0 ec = (ec0) container;
          boolean equals = "1".equals(map.get("custom_close"));
          ec.a(lv.a(map), equals, isClosable);
          return;
        }

        // A non-null URL is handed to d; without one, the page is built by s from the map's "html"
        // and "baseurl" values. In both calls, custom_close counts only when it is "1".
        if ("webapp".equalsIgnoreCase(action)) {
          _this.f(false);
          boolean lockScreenAllowed = (Boolean) flags.a(wo.ob)
              && Objects.equals(map.get("is_allowed_for_lock_screen"), "1");
          ec0 ec = (ec0) container;
          if (shareSaveSha != null) {
            ec.d("1".equals(map.get("custom_close")), lv.a(map), shareSaveSha, isClosable, lockScreenAllowed);
            return;
          }
          boolean equals = "1".equals(map.get("custom_close"));
          ec.s(lv.a(map), (String) map.get("html"), (String) map.get("baseurl"), equals, isClosable);
          return;
        }

        // A custom tab that cannot be used, and "app" with system_browser "true", both skip the
        // next two branches and fall through to the system-browser resolution below.
        boolean isCustomTab = "chrome_custom_tab".equalsIgnoreCase(action);
        Intent intent = null;
        j41 interceptor = _this.z;
        if (isCustomTab) {
          Context context = webView.getContext();
          int reason;
          // Flag v4 refuses the custom tab with reason 10. Otherwise flag t4 chooses whether
          // findPackage or up.a decides support, and an unsupported tab gets reason 4.
          if ((Boolean) flags.a(wo.v4)) {
            AdsLog.info("User opt out chrome custom tab.");
            reason = 10;
          } else {
            if (((Boolean) flags.a(wo.t4)).booleanValue()
                ? BrowserSupport.findPackage(context) != null : up.a(context)) {
              _this.f(true);
              // An empty URL ends the action after h(7), without falling back to the browser.
              if (TextUtils.isEmpty(shareSaveSha)) {
                AdLogger.warn("Cannot open browser with null or empty url");
                _this.h(7);
                return;
              }
              Uri uri = Uri.parse(shareSaveSha);
              // The URL is passed through lv.b and lv.c with the web view's signals before it is
              // offered to the interceptor or launched.
              Uri resolved = lv.c(lv.b(webView.getContext(), webView.S(), uri, webView.F(), webView.l(), webView.U0()));
              // When interception is on, an interceptor exists and g returns true, g has taken the
              // click, and nothing is launched here.
              if (interceptEnabled && interceptor != null
                  && _this.g(container, webView.getContext(), resolved.toString(), responseToken)) {
                return;
              }
              _this.B = new iv(_this);
              ec0 ec = (ec0) container;
              String resolvedUrl = resolved.toString();
              LaunchListener listener = _this.B;
              RemoteWrapper wrapper = new RemoteWrapper<>(listener);
              ec.U(new LaunchInfo(null, resolvedUrl, null, null, null, null, null, null, wrapper, true),
                  isClosable, ignoreClick);
              return;
            }
            reason = 4;
          }
          _this.h(reason);
          // These two entries make the fallback below pick the first handler or a running one,
          // instead of leaving the intent unresolved.
          map.put("use_first_package", "true");
          map.put("use_running_process", "true");
        } else if (!"app".equalsIgnoreCase(action) || !"true".equalsIgnoreCase((String) map.get("system_browser"))) {
          ec0 ec;
          LaunchInfo launchInfo;
          // Actions other than open_app prefer an intent parsed from "intent_url"; a parse failure
          // is logged, and the launch falls back to the bare URL.
          if (!"open_app".equalsIgnoreCase(action)) {
            _this.f(true);
            String intentUrl = (String) map.get("intent_url");
            if (!TextUtils.isEmpty(intentUrl)) {
              try {
                intent = Intent.parseUri(intentUrl, 0);
              } catch (URISyntaxException e) {
                AdLogger.error("Error parsing the url: ".concat(String.valueOf(intentUrl)), e);
              }
            }
            // An intent's data is rewritten the same way as URLs, unless it is empty. Without flag
            // F7, setData is used, and Android's setData clears the MIME type, so the type
            // survives only under F7.
            if (intent != null && intent.getData() != null) {
              Uri data = intent.getData();
              if (!Uri.EMPTY.equals(data)) {
                Uri uri = lv.c(lv.b(webView.getContext(), webView.S(), data, webView.F(), webView.l(), webView.U0()));
                if (!TextUtils.isEmpty(intent.getType())) {
                  if ((Boolean) AdsSettings.shared.flags.a(wo.F7)) {
                    intent.setDataAndType(uri, intent.getType());
                  } else {
                    intent.setData(uri);
                  }
                } else {
                  intent.setData(uri);
                }
              }
            }
            // Asynchronous mode needs flag X7, the action "intent_async" and an "event_id". It
            // swaps B for a jv that gets the original closable flag, and it forces isClosable to
            // false for this launch.
            boolean async = (Boolean) AdsSettings.shared.flags.a(wo.X7)
                && "intent_async".equalsIgnoreCase(action) && map.containsKey("event_id");
            HashMap results = new HashMap<>();
            if (async) {
              _this.B = new jv(isClosable, container, results, map);
              isClosable = false;
            }
            if (intent != null) {
              if (interceptEnabled && interceptor != null && intent.getData() != null
                  && _this.g(container, webView.getContext(), intent.getData().toString(), responseToken)) {
                if (!async) {
                  return;
                }
                // In asynchronous mode an intercepted click is still reported as event_id mapped
                // to TRUE through "openIntentAsync", so the page gets its answer.
                results.put((String) map.get("event_id"), Boolean.TRUE);
                ((fx) container).O("openIntentAsync", results);
                return;
              }
              ec = (ec0) container;
              launchInfo = new LaunchInfo(intent, _this.B);
            } else {
              if (!TextUtils.isEmpty(shareSaveSha)) {
                Uri uri = Uri.parse(shareSaveSha);
                shareSaveSha = lv.c(lv.b(webView.getContext(), webView.S(), uri, webView.F(), webView.l(),
                    webView.U0())).toString();
              }
              if (interceptEnabled && interceptor != null
                  && _this.g(container, webView.getContext(), shareSaveSha, responseToken)) {
                if (!async) {
                  return;
                }
                results.put((String) map.get("event_id"), Boolean.TRUE);
                ((fx) container).O("openIntentAsync", results);
                return;
              }
              ec = (ec0) container;
              // Without an intent, the launch is described by the URL plus the map's "i", "m",
              // "p", "c", "f" and "e" values, any of which may be null.
              String paramI = (String) map.get("i");
              String paramM = (String) map.get("m");
              String paramP = (String) map.get("p");
              String paramC = (String) map.get("c");
              String paramF = (String) map.get("f");
              String paramE = (String) map.get("e");
              launchInfo = new LaunchInfo(paramI, shareSaveSha, paramM, paramP, paramC, paramF, paramE, _this.B);
            }
          } else {
            // open_app does nothing unless flag E7 is on; this check comes before f(true) is
            // called.
            if (!(Boolean) flags.a(wo.E7)) {
              return;
            }
            _this.f(true);
            String packageName = (String) map.get("p");
            if (packageName == null) {
              AdLogger.warn("Package name missing from open app action.");
              return;
            }
            // For open_app the interceptor is offered the package name, not a URL.
            if (interceptEnabled && interceptor != null
                && _this.g(container, webView.getContext(), packageName, responseToken)) {
              return;
            }
            PackageManager packageManager = webView.getContext().getPackageManager();
            if (packageManager == null) {
              AdLogger.warn("Cannot get package manager from open app action.");
              return;
            }
            // A package with no launch intent ends the action silently.
            Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage == null) {
              return;
            }
            ec = (ec0) container;
            launchInfo = new LaunchInfo(launchIntentForPackage, _this.B);
          }
          // Both the intent-style and the open_app branches launch here with the possibly adjusted
          // closable flag.
          ec.U(launchInfo, isClosable, ignoreClick);
          return;
        }

        _this.f(true);
        Context context = webView.getContext();
        uf_2 signals = webView.S();
        View view = webView.F();
        zl1 viewSignals = webView.U0();
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // The URL is read from the map, not from obj, so it is present only when the caller put
        // "u" there or flag u9 copied it in. When it is empty, intent stays null and is launched
        // as null.
        String browserUrl = (String) map.get("u");
        resolve: {
          if (!TextUtils.isEmpty(browserUrl)) {
            Uri uri = lv.c(lv.b(context, signals, Uri.parse(browserUrl), view, null, viewSignals));
            // Map values are parsed with Boolean.parseBoolean, so anything other than "true",
            // ignoring case, counts as false; flag p4 turns custom tabs on regardless of the map.
            boolean useFirstPackage = Boolean.parseBoolean((String) map.get("use_first_package"));
            boolean useRunningProcess = Boolean.parseBoolean((String) map.get("use_running_process"));
            boolean useCustomTabs = Boolean.parseBoolean((String) map.get("use_custom_tabs"))
                || (Boolean) settings.flags.a(wo.p4);

            // The same address with the other of http / https, tried when nothing handles the first.
            Uri alternateUri;
            // Only http and https get an alternate, each switched to the other scheme; any other
            // scheme, for example ftp, leaves the alternate null.
            if ("http".equalsIgnoreCase(uri.getScheme())) {
              alternateUri = uri.buildUpon().scheme("https").build();
            } else if (!"https".equalsIgnoreCase(uri.getScheme())) {
              alternateUri = null;
            } else {
              alternateUri = uri.buildUpon().scheme("http").build();
            }
            ArrayList list = new ArrayList<>();
            intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(268435456);
            intent.setData(uri);
            intent.setAction("android.intent.action.VIEW");
            Intent alternateIntent;
            if (alternateUri == null) {
              alternateIntent = null;
            } else {
              alternateIntent = new Intent("android.intent.action.VIEW");
              alternateIntent.addFlags(268435456);
              alternateIntent.setData(alternateUri);
              alternateIntent.setAction("android.intent.action.VIEW");
            }
            if (useCustomTabs) {
              IntentHelper.prepare(context, intent);
              IntentHelper.prepare(context, alternateIntent);
            }
            // The list passed in is read afterwards: when no single handler is returned, its
            // entries are the candidates considered below.
            ResolveInfo info = kv.b(intent, list, context);
            found: {
              // With no direct handler, the alternate-scheme intent is tried first. If that
              // alternate is handled, and the original intent adjusted by kv.a for that handler
              // also resolves, the adjusted intent is used and the rest is skipped.
              if (info == null) {
                if (alternateIntent != null) {
                  ResolveInfo alternateInfo = kv.b(alternateIntent, new ArrayList<>(), context);
                  if (alternateInfo != null) {
                    Intent candidate = kv.a(intent, alternateInfo);
                    if (kv.b(candidate, new ArrayList<>(), context) != null) {
                      intent = candidate;
                      break resolve;
                    }
                  }
                }
                // With no candidates at all, the plain VIEW intent is launched unchanged.
                if (list.isEmpty()) {
                  break resolve;
                }
                // Prefer a handler whose process is already running.
                if (useRunningProcess && activityManager != null) {
                  List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                  if (runningAppProcesses != null) {
                    int size = list.size();
                    // The first candidate, in list order, whose package name equals a running
                    // process name wins. For example, with candidates A and B and only B running,
                    // B is chosen.
                    for (int index = 0; index < size; index++) {
                      info = (ResolveInfo) list.get(index);
                      for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
                        if (process.processName.equals(info.activityInfo.packageName)) {
                          break found;
                        }
                      }
                    }
                  }
                }
                // When no running candidate was found and use_first_package is false, the plain
                // intent is kept; otherwise the first candidate is used.
                if (!useFirstPackage) {
                  break resolve;
                }
                info = (ResolveInfo) list.get(0);
              }
            }
            // Reached with a direct handler, a running candidate or the first candidate; the
            // intent is adjusted by kv.a for that handler.
            intent = kv.a(intent, info);
          }
        }
        // Interception uses the final intent's data, so a rewrite by kv.a is what the interceptor
        // sees.
        if (interceptEnabled && interceptor != null && intent != null
            && _this.g(container, webView.getContext(), intent.getData().toString(), responseToken)) {
          return;
        }
        // A missing activity is only logged, and the click ends without an error reaching the
        // caller.
        try {
          ec0 ec = (ec0) container;
          ec.U(new LaunchInfo(intent, _this.B), isClosable, ignoreClick);
        } catch (ActivityNotFoundException ex2) {
          AdLogger.warn(ex2.getMessage());
        }
        return;
      }
      default: {
        ib0 webView = (ib0) obj;
        nl1 adConfig = (nl1) this.params;
        // F0 receives the configuration from params and the response from adapter before the
        // client is read.
        webView.F0(adConfig, (pl1) this.adapter);
        ob0 client = webView.M();
        AdsSettings settings = AdsSettings.shared;
        // With flag x9 on and a client present, the session is passed to c and d together with the
        // event's i, j and d fields.
        if ((Boolean) settings.flags.a(wo.x9) && client != null) {
          sg0 session = (sg0) this.payload;
          ev0 event = (ev0) this.target;
          client.c(session, event.i, event.j);
          client.d(session, event.i, event.d);
        }
        if ((Boolean) settings.flags.a(wo.sc) && client != null) {
          m60 scion = AdsServices.instance.scion;
          ib0 owner = client.v;
          // When scion.e accepts the owner's context, e is called with "/logScionEvent" before a
          // gv, built from the configuration's w0 extras, is added under the same path.
          if (scion.e(owner.getContext())) {
            client.e("/logScionEvent");
            new HashMap<>();
            HashMap extras = adConfig.w0;
            Context context = owner.getContext();
            client.a("/logScionEvent", new gv(context, 0, extras));
          }
        }
        return;
      }
    }
  }

  /**
   * Only the click-action type reports the failure, under a fixed key; every other type ignores
   * it.
   */
  @Override
  public final void z(Throwable th) {
    switch (this.type) {
      case 1:
        AdsServices.instance.reporter.report("OpenGmsgHandler.attributionReportingManager", th);
        return;
      default:
        return;
    }
  }

  /**
   * Builds the type-0 converter used by create. The workbook is kept for resolving gradient stop
   * colours, and payload and target start fresh, both tagged with the index of params.parent's
   * info. params and params.parent must be non-null, or the index lookup throws.
   */
  public OpenGmsgHandler(ChartContext params, Workbook workbook) {
    this.type = 0;

    this.params = params;

    this.adapter = workbook;

    this.payload = new CalcState();
    ((CalcState) this.payload).index = params.parent.getInfo().index;
    ((CalcState) this.payload).enabled = true;

    this.target = new BorderStyle();
    ((BorderStyle) this.target).index = params.parent.getInfo().index;
  }

}
