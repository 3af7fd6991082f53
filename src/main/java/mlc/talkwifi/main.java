/*
 * Runs a two-way audio link between phones on the same Wi-Fi subnet, where a peer is chosen by a
 * channel number that becomes the last field of its IPv4 address. The activity listens on TCP port
 * 7523 for calls and dials out to the same port; once a socket is up, AsyncStreams carries raw 8
 * kHz mono 16-bit PCM both ways. The stream callback queues incoming blocks in _listvoz, and
 * _playing drains them into the AudioTracker on one worker thread, while _recording reads the
 * microphone and writes to the stream on a second thread; the volatile flags _vozon, _pause,
 * _walkie and _walkiehablando steer both loops. The upper part relays Android lifecycle, menu and
 * key callbacks to the BA event dispatcher. The UI is built only after the first layout pass, in
 * the order onCreate, WaitForLayout, afterFirstLayout, process globals, _globals,
 * _activity_create, then _activity_resume.
 */
package mlc.talkwifi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.SeekBar;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import com.stevel05.audiotrack.AudioTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import stevel05.audiorecord.AudioRecording;

/**
 * Two kinds of state live here. Static fields belong to the process and survive the activity being
 * recreated, while instance fields hold views and worker wrappers that _globals creates anew for
 * each activity instance. Static subs reach the instance fields through mostCurrent.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; WaitForLayout, ResumeMessage and
	 * afterFirstLayout compare against it so that work queued for an older instance is dropped.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by every onCreate and set once WaitForLayout sees a measured layout; a true
	 * value makes any poll still queued return at once, so afterFirstLayout runs once per
	 * creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first afterFirstLayout finishes. It decides whether onCreate builds
	 * processBA, and it is handed to _activity_create as its firsttime flag, which gates the
	 * one-off server, timer and list setup.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so static fields are reset only on the first layout in the
     * process, not on every activity recreation.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, created once from the application context; every lifecycle
	 * relay and static sub raises events and hooks through it.
	 */
	public static BA processBA;
    /**
     * Per-instance dispatcher bound to the layout; it is null from onCreate until
     * afterFirstLayout, and onResume uses that to tell whether the first layout has happened.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem before the options menu is built; null means no items, which makes
     * onCreateOptionsMenu return false.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	/**
	 * With includeTitle false, onCreate requests FEATURE_NO_TITLE, which has to happen before
	 * setContentView is called there.
	 */
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so a later onCreate can finish
     * that old instance; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public Common __c = null;
public LabelWrapper _labelip = null;
public LabelWrapper _lblstatus = null;
public ButtonWrapper _btconectar = null;
public ButtonWrapper _btmicanal = null;
public ButtonWrapper _btmas = null;
public ButtonWrapper _btmenos = null;
public ButtonWrapper _btpause = null;
public ButtonWrapper _btsearch = null;
public ButtonWrapper _btwalkie = null;
public ButtonWrapper _btwalkiehablar = null;
public ButtonWrapper _btidiomas = null;
public ButtonWrapper _btcanales = null;
public ButtonWrapper _btsalir = null;
public ButtonWrapper _btaltavoz = null;
public ButtonWrapper _btpolitica = null;
public TypefaceWrapper _timefont = null;
public static Phone.PhoneWakeState _pws = null;
/**
 * An uninitialised stream means no call is active; many handlers branch on IsInitialized to tell
 * connected from idle, and _disconnect closes it to return to idle.
 */
public static AsyncStreams _astreams = null;
/**
 * Listens on port 7523 from the first _activity_create on; every accepted or failed connection is
 * reported to _server_newconnection, which calls Listen again.
 */
public static SocketWrapper.ServerSocketWrapper _server = null;
/**
 * Socket for the active link: either the one dialled by _connectsound or the accepted socket taken
 * over in _server_newconnection.
 */
public static SocketWrapper _socket1 = null;
/**
 * Holds a declined incoming socket only long enough to close it.
 */
public static SocketWrapper _socketno = null;
/**
 * Worker thread wrapper that runs _playing; _globals creates it for each instance and
 * _activity_create initialises it with the event prefix Play.
 */
public Threading _player = null;
public Threading _record = null;
/**
 * Selected peer channel as text, used as the last field of the peer's address. It is "0" after
 * _micanal found no Wi-Fi address, and most buttons then refuse to act. _timer1_tick and the
 * search step it.
 */
public static String _canal = "";
/**
 * Own channel, the last field of this device's Wi-Fi address; dialling it is refused and the
 * search skips it.
 */
public static String _mycanal = "";
/**
 * Run flag for both worker loops. It is set when a link starts and cleared by _disconnect or an
 * ended search; volatile so the worker threads see the change.
 */
public static volatile boolean _vozon = false;
public static AudioTracker _at = null;
public static AudioRecording _ar = null;
public static RandomAccessFile _ra = null;
public ScrollViewWrapper _scv = null;
/**
 * FIFO of received byte arrays, and also the lock shared by the stream callback, _playing and
 * _disconnect.
 */
public static List _listvoz = null;
/**
 * Minimum byte counts for the output track and the recorder at the chosen format; _playing splits
 * blocks into _buffersizeat chunks and _recording reads _buffersizear bytes per send.
 */
public static int _buffersizeat = 0;
public static int _buffersizear = 0;
public static int _samplerate = 0;
public static int _channelconfig = 0;
public static int _audioformat = 0;
public static int _audiosource = 0;
public static int _channelconfigar = 0;
public static int _audioformatar = 0;
/**
 * Fires every 150 ms once a +/- button has started stepping the channel; _btconectar_click ignores
 * clicks while it is enabled.
 */
public static Timer _timer1 = null;
/**
 * Direction for _timer1_tick: true steps up toward 255, false steps down toward 2.
 */
public static boolean _mascanal = false;
public Phone _p = null;
/**
 * _status and the three text fields below copy label and button texts in _activity_pause, because
 * the next create builds new views while these static values survive.
 */
public static String _status = "";
public static String _btconectartext = "";
public static String _btwalkietext = "";
public static String _btwalkiehablartext = "";
/**
 * Volatile because _recording and _astreams_newdata read it on other threads; while it is true
 * nothing is sent and received blocks are dropped.
 */
public static volatile boolean _pause = false;
/**
 * True while an automatic scan of channels runs; _socket1_connected uses it to move to the next
 * channel after a failed dial.
 */
public static boolean _search = false;
/**
 * Plays the looping ring for incoming calls; initialised in the first create only.
 */
public static MediaPlayerWrapper _mp = null;
/**
 * Push-to-talk mode: while true, the microphone is sent only when _walkiehablando is also true,
 * and incoming audio is queued only when it is false.
 */
public static volatile boolean _walkie = false;
public static volatile boolean _walkiehablando = false;
public AdViewWrapper _adview1 = null;
public static String _settings = "";
public static String _idiomasplit = "";
public static int _idioma = 0;
/**
 * Saved channel list, reloaded from the external file in _addchannel and _btcanales_click; when
 * the file is missing the list keeps its previous contents.
 */
public static List _listcon = null;
/**
 * Chooses the audio mode that _setearphone applies; true from the first create and toggled by
 * _btaltavoz_click.
 */
public static boolean _altavoz = false;
/**
 * True only while the incoming-call dialog of _server_newconnection is open, so _activity_resume
 * can stop the ring and listen again if the app left while that dialog was showing.
 */
public static boolean _llamadaencurso = false;
public modcam _modcam = null;
/**
 * Pixel height returned by modad for the ad strip; the scroll view is placed below it and made
 * that much shorter.
 */
public static int _altopublicidad = 0;
public modad _modad = null;

	/**
	 * Runs once per process, on the first afterFirstLayout, resetting the static state of this
	 * class and then of modcam and modad in that order. Checked exceptions from those subs are
	 * rethrown wrapped in RuntimeException.
	 */
	public static void initializeProcessGlobals() {
		if (!processGlobalsRun) {
			processGlobalsRun = true;
			try {
				_process_globals();
				modcam._process_globals();
				modad._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

    /**
     * Only this activity is counted, so the result is whether an instance is current, meaning it
     * was created or resumed and has not paused since.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
        vis = vis || (main.mostCurrent != null);
        return vis;}

	/**
	 * Items are only collected here; they reach the real menu when onCreateOptionsMenu runs.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Builds the options menu from menuItems. The action bar home button is enabled through
	 * reflection only when an activity_actionbarhomeclick sub exists, and reflection failures are
	 * printed and ignored. Each item is shown in the bar when addToBar is set and room allows, and
	 * its click raises the lowercased event name plus _click, with the item title as sender.
	 */
	@Override 
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
            try {
                if (processBA.subExists("activity_actionbarhomeclick")) {
                    Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
			// A hook returning true has built the menu itself, so the items below are not added.
			if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
				return true;		
		// No items means false, so no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);			
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 /**
  * The home button raises activity_actionbarhomeclick with no sender and consumes the selection;
  * any other item falls through to the platform, since the items added above carry their own click
  * listeners.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Always returns true so the menu stays showable; the hook only gets a chance to adjust it.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
     super.onStart();
     processBA.runHook("onstart", this, null);
 }
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * The focus event is raised only when a handler exists, with hasFocus as its argument.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Bound to one menu item; the item title is passed as the event sender.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	public static Class<?> getObject() {
		return main.class;
	}
	
    /**
     * Cached answers to whether activity_keypress and activity_keyup exist: null until the first
     * key event, then fixed for this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * Order of handling: a registered hook can consume the key first; then, if activity_keypress
	 * exists, that sub decides; otherwise the platform default runs, so Back finishes the activity
	 * as usual.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
				return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On Android 4.3 (API 18) and later, Back is answered true at once and the keypress
			// event is posted to the main handler, so the platform never acts on this press
			// itself; whether the activity finishes is decided later by runDirectly.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Raises activity_keypress and reads its Boolean result: null or true means consumed. A
		 * false result for Back finishes the activity here because the platform default is
		 * bypassed; for other keys false is returned so onKeyDown passes the key on.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	/**
	 * Same pattern as onKeyDown without the Back special case: a null or true result from
	 * activity_keyup consumes the key.
	 */
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
				return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * setIntent makes later getIntent calls return this newest intent instead of the one that
	 * created the activity.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Skipped entirely before afterFirstLayout has created _activity, since no create event was
     * raised yet. Otherwise open dialogs are dismissed, activity_pause is raised synchronously
     * with isFinishing as the user-closed flag, and mostCurrent is cleared; an instance that is
     * not finishing is remembered in previousOne.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);

	}

	/**
	 * Once previousOne is cleared here, a later onCreate has no older instance to finish.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Before the first layout activityBA is null and nothing is posted, because afterFirstLayout
     * raises activity_resume itself; after that the resume event is posted to run on a later turn
     * of the main thread's queue.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that same instance is still
     * mostCurrent when the message runs; if it paused or was replaced in between, the message does
     * nothing and the paused state stays set.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The result goes to processBA first, which routes it to whatever started the request; the
	 * hook sees only the request and result codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which reaches _globals and gives the current instance fresh view
	 * and thread wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission in the result is reported, and an empty result reports ""
        // and false.
        Object[] pr = permissions.length > 0 ? new Object[] {permissions[0], grantResults[0] == PackageManager.PERMISSION_GRANTED}
        : new Object[] {"", false};
        processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, pr);
    }
/**
 * On the first creation in a process, processBA is built from the application context and the
 * display density is recorded for layout scaling. Later creations finish any older instance still
 * alive. The root BALayout is installed empty; views are added only after WaitForLayout sees it
 * measured.
 */
@Override
public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "mlc.talkwifi", "mlc.talkwifi.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// Only an older instance that still exists is finished; the reference may already be
			// empty or point at this one.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
		mostCurrent = this;
        // Cleared here and set again in afterFirstLayout once the new activityBA exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted 5 ms later only when the starter helper returns true;
        // otherwise wl is left with the helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls until the root layout has a nonzero width, then pins its layout params to the measured
	 * width and height and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Zero width means the first layout pass has not happened yet, so the check is
			// rescheduled 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Ignored unless this is still the current instance. Builds the per-instance dispatcher,
	 * restarts view id numbering and, in shell mode, hands the objects to the shell. Then the
	 * order is process globals, per-instance globals, activity_create with isFirst, and only then
	 * is isFirst cleared; activity_resume follows directly and the options menu is rebuilt on
	 * Honeycomb and later.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "mlc.talkwifi", "mlc.talkwifi.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "mlc.talkwifi.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
		initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Rechecked after activity_create; if mostCurrent changed meanwhile, resume is not raised
		// here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}



/**
 * Runs after the first layout of every new instance. With firsttime true it does the
 * once-per-process setup: the listening server, queue and channel list, 150 ms stepping timer,
 * screen wake lock, default texts and _altavoz on. Each time it then lays out the ad strip, a
 * scroll view and seven stacked rows, restores button states from static flags, prepares the audio
 * objects and initialises the two worker threads.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
PanelWrapper _p = null;
int _top = 0;
GradientDrawable _gd = null;
if (_firsttime) { 
modcam._settingscam(mostCurrent.activityBA);
// Listening starts at once, so calls can arrive before any channel is chosen; each
// _server_newconnection reopens listening.
_server.Initialize(processBA,(int) (7523),"Server");
_server.Listen();
_listvoz.Initialize();
// The timer is only created here; it runs once a +/- button enables it.
_timer1.Initialize(processBA,"timer1",(long) (150));
_status = modcam._traducir(mostCurrent.activityBA,(int) (11));
// _activity_pause releases the wake lock only when the user closes the activity, and
// _activity_resume takes it again.
Phone.PhoneWakeState.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
_btconectartext = modcam._traducir(mostCurrent.activityBA,(int) (13));
_btwalkietext = "Walkie Off";
_btwalkiehablartext = modcam._traducir(mostCurrent.activityBA,(int) (14));
_mp.Initialize();
_listcon.Initialize();
// With _altavoz true, the _activity_resume that follows switches the audio mode through
// _setearphone.
_altavoz = anywheresoftware.b4a.keywords.Common.True;
 };
_altopublicidad = modad._activar_publicidad(mostCurrent.activityBA);
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
// The IAB banner is used only on landscape screens whose approximate size is above 6 inches
// and below 9. All other screens get a smart banner.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()>6 && anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<9 && anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._adview1.Initialize2(mostCurrent.activityBA,"Ad","ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",AdViewWrapper.SIZE_IAB_BANNER);
 }else {
mostCurrent._adview1.Initialize2(mostCurrent.activityBA,"Ad","ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",AdViewWrapper.SIZE_SMART_BANNER);
 };
// The ad spans the full width at the top with the height reported by modad; with a height of zero
// the scroll view below starts at the very top.
mostCurrent._activity.AddView(mostCurrent._adview1.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_altopublicidad);
mostCurrent._adview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._adview1.LoadAd();
// The 50 dip inner height given here is replaced by the total row height at the end of the row
// loop.
mostCurrent._scv.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._scv.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// Fills the rest of the activity below the ad strip. Example: a 1200 px tall activity with a 100
// px strip gives a scroll view at top 100 with height 1100.
mostCurrent._activity.AddView(mostCurrent._scv.getObject(),(int) (0),_altopublicidad,mostCurrent._activity.getWidth(),(int) (mostCurrent._activity.getHeight()-_altopublicidad));
// _top is the next free y offset in the scroll panel: it starts 2 dip down and each row adds its
// own height plus a 2 dip gap. With row heights 60, 80, 60, 60, 60, 60 and 60 dip the final value
// is about 2 + 440 + 14 = 456 dip, which becomes the panel height.
_top = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
_p = mostCurrent._scv.getPanel();
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_gd = new GradientDrawable();
_gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (120)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (77))});
{
final int _step = 1;
final int _limit = (int) (7);
// Iterates i from 1 to 7; switchObjectToInt maps i to case index i - 1, so rows appear top to
// bottom in case order 0 to 6.
for (int _i = (int) (1) ; (_step > 0) ? (_i <= _limit) : (_i >= _limit) ; _i = ((int)(0 + _i + _step)) ) {
PanelWrapper _pn = new PanelWrapper();
_pn.Initialize(mostCurrent.activityBA,"");
// The inner panel is widened to the scroll view width on each pass, before the row takes that
// width.
_p.setWidth(mostCurrent._scv.getWidth());
switch (BA.switchObjectToInt(_i,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7))) {
case 0: {
// status label
_p.AddView(_pn.getObject(),(int) (0),_top,mostCurrent._scv.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_pn.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._lblstatus.Initialize(mostCurrent.activityBA,"");
_pn.AddView(mostCurrent._lblstatus.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (0),(int) (_pn.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (77)));
mostCurrent._lblstatus.setTextSize((float) (40));
mostCurrent._lblstatus.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
mostCurrent._timefont.setObject(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("digi.ttf"));
mostCurrent._lblstatus.setTypeface(mostCurrent._timefont.getObject());
mostCurrent._lblstatus.setText(_status);
_top = (int) (_top+_pn.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
 break; }
case 1: {
// channel label with +/- buttons
_p.AddView(_pn.getObject(),(int) (0),_top,mostCurrent._scv.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
_pn.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._labelip.Initialize(mostCurrent.activityBA,"labelip");
_pn.AddView(mostCurrent._labelip.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (0),(int) (_pn.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
mostCurrent._labelip.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (77)));
mostCurrent._labelip.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (255),(int) (255)));
mostCurrent._labelip.setTextSize((float) (35));
mostCurrent._labelip.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
mostCurrent._timefont.setObject(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("digi.ttf"));
mostCurrent._labelip.setTypeface(mostCurrent._timefont.getObject());
// On the first build _canal is empty, and _micanal derives the channel from the Wi-Fi address and
// stores it in _canal and _mycanal; later builds show the saved channel.
if (_canal.length()==0) { 
mostCurrent._labelip.setText(modcam._traducir(mostCurrent.activityBA,(int) (15))+":"+_micanal());
 }else {
mostCurrent._labelip.setText(modcam._traducir(mostCurrent.activityBA,(int) (15))+":"+_canal);
 };
mostCurrent._btmas.Initialize(mostCurrent.activityBA,"BtMas");
mostCurrent._btmenos.Initialize(mostCurrent.activityBA,"BtMenos");
// The + button sits 2 dip from the right edge and - sits 2 dip from the left, both 50 dip squares
// placed 10 dip down in the 80 dip row.
_pn.AddView(mostCurrent._btmas.getObject(),(int) (_pn.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (52))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_pn.AddView(mostCurrent._btmenos.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._btmas.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
mostCurrent._btmenos.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
mostCurrent._btmas.setText("+");
mostCurrent._btmenos.setText("-");
mostCurrent._btmas.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (77)));
mostCurrent._btmenos.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (77)));
mostCurrent._btmas.setTextSize((float) (55));
mostCurrent._btmenos.setTextSize((float) (55));
mostCurrent._btmas.setTypeface(mostCurrent._timefont.getObject());
mostCurrent._btmenos.setTypeface(mostCurrent._timefont.getObject());
_top = (int) (_top+_pn.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
 break; }
case 2: {
// connect / my channel
_p.AddView(_pn.getObject(),(int) (0),_top,mostCurrent._scv.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_pn.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._btconectar.Initialize(mostCurrent.activityBA,"BtConectar");
// The left button is half of the row width minus 6 dip: (W - 6) - (W - 6) / 2. For a 360 dip row
// that is 177 dip, leaving a 2 dip margin on the left, a 2 dip gap in the middle and 2 dip on the
// right once the second button is placed.
_pn.AddView(mostCurrent._btconectar.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (0),(int) ((_pn.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))-(_pn.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)))/(double)2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._btconectar.setText(_btconectartext);
mostCurrent._btconectar.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (77)));
mostCurrent._btconectar.setTextSize((float) (28));
mostCurrent._btconectar.setTypeface(mostCurrent._timefont.getObject());
mostCurrent._btmicanal.Initialize(mostCurrent.activityBA,"BtMiCanal");
// The second button reads back the width just given to the first and ends 2 dip from the right
// edge; for W = 360 dip it starts at 181.
_pn.AddView(mostCurrent._btmicanal.getObject(),(int) (_pn.getWidth()-mostCurrent._btconectar.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(int) (0),mostCurrent._btconectar.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._btmicanal.setText(modcam._traducir(mostCurrent.activityBA,(int) (16)));
mostCurrent._btmicanal.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (77)));
mostCurrent._btmicanal.setTextSize((float) (28));
mostCurrent._btmicanal.setTypeface(mostCurrent._timefont.getObject());
_top = (int) (_top+_pn.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
 break; }
case 3: {
// pause / search
_p.AddView(_pn.getObject(),(int) (0),_top,mostCurrent._scv.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_pn.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._btpause.Initialize(mostCurrent.activityBA,"BtPause");
// Same half-width split as the connect row, with the search button mirrored on the right.
_pn.AddView(mostCurrent._btpause.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (0),(int) ((_pn.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))-(_pn.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)))/(double)2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._btpause.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (77)));
mostCurrent._btpause.setTextSize((float) (28));
mostCurrent._btpause.setTypeface(mostCurrent._timefont.getObject());
mostCurrent._btsearch.Initialize(mostCurrent.activityBA,"BtSearch");
_pn.AddView(mostCurrent._btsearch.getObject(),(int) (_pn.getWidth()-mostCurrent._btpause.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(int) (0),mostCurrent._btpause.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._btsearch.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (77)));
mostCurrent._btsearch.setTextSize((float) (28));
mostCurrent._btsearch.setTypeface(mostCurrent._timefont.getObject());
_top = (int) (_top+_pn.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
 break; }
case 4: {
// walkie
_p.AddView(_pn.getObject(),(int) (0),_top,mostCurrent._scv.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_pn.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._btwalkie.Initialize(mostCurrent.activityBA,"BtWalkie");
_pn.AddView(mostCurrent._btwalkie.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (0),(int) ((_pn.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))-(_pn.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)))/(double)2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._btwalkie.setText(_btwalkietext);
mostCurrent._btwalkie.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (77)));
mostCurrent._btwalkie.setTextSize((float) (28));
mostCurrent._btwalkie.setTypeface(mostCurrent._timefont.getObject());
mostCurrent._btwalkiehablar.Initialize(mostCurrent.activityBA,"BtWalkieHablar");
_pn.AddView(mostCurrent._btwalkiehablar.getObject(),(int) (_pn.getWidth()-mostCurrent._btwalkie.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(int) (0),mostCurrent._btwalkie.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._btwalkiehablar.setText(_btwalkiehablartext);
mostCurrent._btwalkiehablar.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (77)));
mostCurrent._btwalkiehablar.setTextSize((float) (28));
mostCurrent._btwalkiehablar.setTypeface(mostCurrent._timefont.getObject());
_top = (int) (_top+_pn.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
 break; }
case 5: {
// volume bar
_p.AddView(_pn.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_top,(int) (mostCurrent._scv.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_pn.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (77)));
SeekBarWrapper _b = new SeekBarWrapper();
_b.Initialize(mostCurrent.activityBA,"Bar");
_pn.AddView(_b.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14)),(int) (_pn.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
_b.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
// Centres the 32 dip bar in the 60 dip panel: 30 - 16 = 14 dip from the top.
_b.setTop((int) (_pn.getHeight()/(double)2-_b.getHeight()/(double)2));
// The bar covers the whole music stream range and starts at its current level; _bar_valuechanged
// writes changes back to the same stream.
_b.setMax(Phone.GetMaxVolume(AudioManager.STREAM_MUSIC));
_b.setValue(Phone.GetVolume(AudioManager.STREAM_MUSIC));
_top = (int) (_top+_pn.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
 break; }
case 6: {
// icon buttons
_p.AddView(_pn.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_top,(int) (mostCurrent._scv.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_pn.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (77)));
mostCurrent._btpolitica.Initialize(mostCurrent.activityBA,"BtPolitica");
// Five 40 dip icons are placed relative to this centred one, whose left edge is half the panel
// width minus 20 dip. The next starts 55 dip to its right and the third 50 dip after that; the
// other two sit 50 and 100 dip to its left. In a 356 dip panel the lefts are about 58, 108, 158,
// 213 and 263 dip.
_pn.AddView(mostCurrent._btpolitica.getObject(),(int) (_pn.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._btpolitica.setBackground(modcam._statelistdrawabler(mostCurrent.activityBA,"politica.png").getObject());
mostCurrent._btcanales.Initialize(mostCurrent.activityBA,"BtCanales");
_pn.AddView(mostCurrent._btcanales.getObject(),(int) (mostCurrent._btpolitica.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._btcanales.setBackground(modcam._statelistdrawabler(mostCurrent.activityBA,"canales.png").getObject());
mostCurrent._btsalir.Initialize(mostCurrent.activityBA,"BtSalir");
_pn.AddView(mostCurrent._btsalir.getObject(),(int) (mostCurrent._btcanales.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._btsalir.setBackground(modcam._statelistdrawabler(mostCurrent.activityBA,"salir.png").getObject());
mostCurrent._btidiomas.Initialize(mostCurrent.activityBA,"Btidiomas");
_pn.AddView(mostCurrent._btidiomas.getObject(),(int) (mostCurrent._btpolitica.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._btidiomas.setBackground(modcam._statelistdrawabler(mostCurrent.activityBA,"idioma.png").getObject());
mostCurrent._btaltavoz.Initialize(mostCurrent.activityBA,"BtAltavoz");
_pn.AddView(mostCurrent._btaltavoz.getObject(),(int) (mostCurrent._btidiomas.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// True shows altavozno.png and false shows altavozsi.png, the same pairing that _btaltavoz_click
// uses when it toggles.
if (_altavoz) { 
mostCurrent._btaltavoz.setBackground(modcam._statelistdrawabler(mostCurrent.activityBA,"altavozno.png").getObject());
 }else {
mostCurrent._btaltavoz.setBackground(modcam._statelistdrawabler(mostCurrent.activityBA,"altavozsi.png").getObject());
 };
_top = (int) (_top+_pn.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
 break; }
}
;
// Set on every pass, so after the seventh row the panel height equals the final _top and the whole
// stack can scroll.
_p.setHeight(_top);
 }
};
// Rebuilt views take their state from static flags. An initialised stream means a link is active:
// channel controls go off, pause shows its saved state and the walkie buttons follow _walkie and
// _walkiehablando. Otherwise the idle state is shown, unless a search is running.
if (_astreams.IsInitialized()) { 
_updateui(anywheresoftware.b4a.keywords.Common.False);
if (_pause) { 
mostCurrent._btpause.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
mostCurrent._btpause.setText(modcam._traducir(mostCurrent.activityBA,(int) (17)));
 }else {
mostCurrent._btpause.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._btpause.setText(modcam._traducir(mostCurrent.activityBA,(int) (18)));
 };
mostCurrent._btsearch.setText(modcam._traducir(mostCurrent.activityBA,(int) (19)));
mostCurrent._btsearch.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
if (_walkie) { 
mostCurrent._btwalkie.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
mostCurrent._btwalkie.setText("Walkie On");
mostCurrent._btwalkiehablar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (!_walkiehablando) { 
mostCurrent._btwalkiehablar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
mostCurrent._btwalkiehablar.setText(modcam._traducir(mostCurrent.activityBA,(int) (14)));
 }else {
mostCurrent._btwalkiehablar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
mostCurrent._btwalkiehablar.setText(modcam._traducir(mostCurrent.activityBA,(int) (20)));
 };
 }else {
mostCurrent._btwalkie.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
mostCurrent._btwalkie.setText("Walkie Off");
mostCurrent._btwalkiehablar.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btwalkiehablar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._btwalkiehablar.setText("Off");
 };
mostCurrent._btconectar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
 }else {
_updateui(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btpause.setText(modcam._traducir(mostCurrent.activityBA,(int) (18)));
mostCurrent._btpause.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._btconectar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
mostCurrent._btwalkie.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
mostCurrent._btwalkie.setText("Walkie Off");
mostCurrent._btwalkiehablar.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btwalkiehablar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._btwalkiehablar.setText("Off");
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
// A running search keeps the channel controls locked although no link exists yet.
if (_search) { 
// _updateui(False) also disables search, so it is enabled again just after, leaving the scan
// stoppable.
_updateui(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btsearch.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btpause.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btconectar.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btsearch.setText(modcam._traducir(mostCurrent.activityBA,(int) (21)));
mostCurrent._btsearch.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
 }else {
mostCurrent._btsearch.setText(modcam._traducir(mostCurrent.activityBA,(int) (19)));
mostCurrent._btsearch.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 };
 };
// 8 kHz mono 16-bit PCM; output on the music stream, input from the microphone
_samplerate = (int) (8000);
_audioformat = AudioFormat.ENCODING_PCM_16BIT;
_channelconfig = AudioFormat.CHANNEL_OUT_MONO;
_channelconfigar = AudioFormat.CHANNEL_IN_MONO;
_audioformatar = AudioFormat.ENCODING_PCM_16BIT;
_audiosource = MediaRecorder.AudioSource.MIC;
// Each size is the platform minimum for 8000 Hz mono 16-bit; the output one also sets the track
// buffer and the chunk size used by _playing.
_buffersizeat = AudioTracker.GetMinBuffersize(_samplerate,_channelconfig,_audioformat);
_buffersizear = _ar.GetMinBufferSize(_samplerate,_channelconfigar,_audioformatar);
// The audio objects are static, so they are set up once per process, and both are keyed on the
// AudioTracker state; later recreations reuse them.
if (!_at.IsInitialized) { 
_at.Initialize(processBA,AudioManager.STREAM_MUSIC,_samplerate,_channelconfig,_audioformat,_buffersizeat,AudioTrack.MODE_STREAM);
_ar.Initialize(processBA,_audiosource,_samplerate,_channelconfigar,_audioformatar,_buffersizear);
 };
// A negative state means the track could not be set up; only a message is shown and creation
// carries on.
if (_at.GetState()<0) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Failed to initialize AudioTrack","Initialize Failed",mostCurrent.activityBA);
 };
// The Threading wrappers are new for each instance, so they are initialised on every create; the
// threads themselves start only when a link comes up.
mostCurrent._record.Initialise(processBA,"Rec");
mostCurrent._player.Initialise(processBA,"Play");
return "";
}
/**
 * The user-closed flag comes from isFinishing in onPause. Only then is the link dropped, the
 * normal audio mode restored if _altavoz is on, and the wake lock released. The visible texts are
 * always saved, because the next _activity_create builds new views from these static strings.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
_disconnect();
if (_altavoz) { 
_setearphone(anywheresoftware.b4a.keywords.Common.False);};
Phone.PhoneWakeState.ReleaseKeepAlive();
 };
_btconectartext = mostCurrent._btconectar.getText();
_btwalkietext = mostCurrent._btwalkie.getText();
_btwalkiehablartext = mostCurrent._btwalkiehablar.getText();
_status = mostCurrent._lblstatus.getText();
return "";
}
/**
 * Runs on every return to the foreground, including right after _activity_create. If the app left
 * while the incoming-call dialog was open, the ring is stopped and the server listens again.
 */
public static String  _activity_resume() throws Exception{
// The screen is kept on again after the user closed it and came back.
Phone.PhoneWakeState.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
if (_altavoz) { 
_setearphone(anywheresoftware.b4a.keywords.Common.True);};
if (_llamadaencurso==anywheresoftware.b4a.keywords.Common.True) { 
_llamadaencurso = anywheresoftware.b4a.keywords.Common.False;
_mp.Stop();
_server.Listen();
 };
return "";
}
/**
 * Records _canal in the saved channel list after a successful dial. Duplicates are found by exact
 * string comparison over every entry, and the file is written only for a new channel. Example:
 * with saved entries 5 and 12, a link on 12 writes nothing, while a link on 7 appends it and
 * writes 5, 12, 7.
 */
public static String  _addchannel() throws Exception{
int _i = 0;
boolean _existe = false;
_i = (int) (0);
_existe = anywheresoftware.b4a.keywords.Common.False;
// The saved file is read first, so that writing the list back keeps the channels saved before.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/Talk_Wifi/Channels.txt")) { 
_listcon = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/Talk_Wifi/Channels.txt");};
{
final int _step = 1;
final int _limit = (int) (_listcon.getSize()-1);
_i = (int) (0) ;
for (;_i <= _limit ;_i = _i + _step ) {
if (_listcon.Get(_i).equals(_canal)) { 
_existe = anywheresoftware.b4a.keywords.Common.True;};
 }
};
if (_existe==anywheresoftware.b4a.keywords.Common.False) { 
_listcon.Add(_canal);
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/Talk_Wifi/Channels.txt",_listcon);
 };
return "";
}
/**
 * Any stream error ends the link through _disconnect and shows the exception message.
 */
public static String  _astreams_error() throws Exception{
_disconnect();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Called for each received block. While paused the block is dropped. The queue changes only under
 * the _listvoz lock because _playing removes from the same list on its worker thread. Outside
 * walkie mode every block is queued and the queue length is logged.
 */
public static String  _astreams_newdata(byte[] _buffer) throws Exception{
if (_pause==anywheresoftware.b4a.keywords.Common.True) { 
return "";};
try { 
synchronized (_listvoz) {
if (_walkie==anywheresoftware.b4a.keywords.Common.False) { 
_listvoz.Add(_buffer);
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(_listvoz.getSize()));
 }else {
// while talking in walkie mode incoming audio is dropped
if (_walkiehablando==anywheresoftware.b4a.keywords.Common.False) { 
_listvoz.Add(_buffer);};
 };
}
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * A stream closed from the other side ends the link the same way as an error, without a message.
 */
public static String  _astreams_terminated() throws Exception{
_disconnect();
return "";
}
/**
 * The new level is read back from the sending seek bar, not from the parameters, and applied to
 * the music stream without the system volume UI; errors are shown as a toast.
 */
public static String  _bar_valuechanged(int _value,boolean _userchanged) throws Exception{
SeekBarWrapper _b = null;
try { 
_b = new SeekBarWrapper();
_b.setObject((SeekBar)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
Phone.SetVolume(AudioManager.STREAM_MUSIC,_b.getValue(),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Toggles _altavoz, swaps the icon and applies the matching audio mode at once; true selects the
 * in-call mode in _setearphone.
 */
public static String  _btaltavoz_click() throws Exception{
if (_altavoz==anywheresoftware.b4a.keywords.Common.True) { 
_altavoz = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btaltavoz.setBackground(modcam._statelistdrawabler(mostCurrent.activityBA,"altavozsi.png").getObject());
_setearphone(anywheresoftware.b4a.keywords.Common.False);
 }else {
_altavoz = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._btaltavoz.setBackground(modcam._statelistdrawabler(mostCurrent.activityBA,"altavozno.png").getObject());
_setearphone(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Refused while _canal is "0". Otherwise, with external storage readable and writable, the saved
 * channel file is read, sorted as text ignoring case and offered in a list with nothing
 * preselected. Picking an entry makes it the channel and dials it through _btconectar_click.
 * Because sorting is textual, 100, 12 and 5 come out in that order. Errors are only logged.
 */
public static String  _btcanales_click() throws Exception{
int _r = 0;
if ((_canal).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(modcam._traducir(mostCurrent.activityBA,(int) (25)),"",mostCurrent.activityBA);
 }else {
if (anywheresoftware.b4a.keywords.Common.File.getExternalReadable() && anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
try { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/Talk_Wifi/Channels.txt")) { 
_listcon = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/Talk_Wifi/Channels.txt");
if (_listcon.getSize()>0) { 
_listcon.SortCaseInsensitive(anywheresoftware.b4a.keywords.Common.True);
_r = anywheresoftware.b4a.keywords.Common.InputList(_listcon,modcam._traducir(mostCurrent.activityBA,(int) (23)),(int) (-1),mostCurrent.activityBA);
// -1 means the list was dismissed without a choice.
if (_r>-1) { 
_canal = BA.ObjectToString(_listcon.Get(_r));
mostCurrent._labelip.setText(modcam._traducir(mostCurrent.activityBA,(int) (15))+":"+_canal);
_btconectar_click();
 };
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
 };
 };
return "";
}
/**
 * Works as a connect and disconnect toggle and is ignored while the stepping timer runs. Without a
 * link it refuses our own channel, sets _vozon and starts an asynchronous dial whose outcome
 * arrives in _socket1_connected. With a link it tears it down and restores the idle texts and
 * colours.
 */
public static String  _btconectar_click() throws Exception{
if ((_canal).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(modcam._traducir(mostCurrent.activityBA,(int) (25)),"",mostCurrent.activityBA);
 }else {
if (_timer1.getEnabled()) { 
return "";};
if (_astreams.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if ((_canal).equals(_mycanal) == false) { 
_vozon = anywheresoftware.b4a.keywords.Common.True;
_connectsound();
mostCurrent._btconectar.setText(modcam._traducir(mostCurrent.activityBA,(int) (10)));
mostCurrent._btconectar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
mostCurrent._lblstatus.setText(modcam._traducir(mostCurrent.activityBA,(int) (10)));
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(modcam._traducir(mostCurrent.activityBA,(int) (26)),modcam._traducir(mostCurrent.activityBA,(int) (7)),mostCurrent.activityBA);
 };
 }else {
_disconnect();
mostCurrent._btconectar.setText(modcam._traducir(mostCurrent.activityBA,(int) (13)));
mostCurrent._lblstatus.setText(modcam._traducir(mostCurrent.activityBA,(int) (11)));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
mostCurrent._btconectar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
 };
 };
return "";
}
/**
 * Offers ten language names split from one comma list, preselecting the current _idioma. A choice
 * is stored as setting 0 in text form, applied through modcam, and each translated caption is
 * rewritten, with the walkie captions redone from _walkie and _walkiehablando. The stored value is
 * the position in this list, so reordering the list changes which index a language gets.
 */
public static String  _btidiomas_click() throws Exception{
String[] _idiomas = null;
int _i = 0;
List _il = null;
int _r = 0;
_idiomas = anywheresoftware.b4a.keywords.Common.Regex.Split(",","English, Español, Deutsch, Française, Italiano, Português, русский, 日本語, 한국어, Nederlands");
_il = new List();
_il.Initialize();
{
final int _step = 1;
final int _limit = (int) (_idiomas.length-1);
_i = (int) (0) ;
for (;_i <= _limit ;_i = _i + _step ) {
// Every entry after the first carries a leading space from the comma list, which trim removes.
_il.Add(_idiomas[_i].trim());
 }
};
_r = anywheresoftware.b4a.keywords.Common.InputList(_il,modcam._traducir(mostCurrent.activityBA,(int) (9)),_idioma,mostCurrent.activityBA);
if (_r>-1) { 
modcam._modificarsetting(mostCurrent.activityBA,(int) (0),BA.NumberToString(_r));
_idioma = _r;
modcam._comprobaridioma(mostCurrent.activityBA);
mostCurrent._lblstatus.setText(modcam._traducir(mostCurrent.activityBA,(int) (11)));
mostCurrent._labelip.setText(modcam._traducir(mostCurrent.activityBA,(int) (15))+":"+_canal);
mostCurrent._btconectar.setText(modcam._traducir(mostCurrent.activityBA,(int) (13)));
mostCurrent._btmicanal.setText(modcam._traducir(mostCurrent.activityBA,(int) (16)));
mostCurrent._btpause.setText(modcam._traducir(mostCurrent.activityBA,(int) (18)));
mostCurrent._btsearch.setText(modcam._traducir(mostCurrent.activityBA,(int) (19)));
if (_walkie) { 
mostCurrent._btwalkie.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
mostCurrent._btwalkie.setText("Walkie On");
mostCurrent._btwalkiehablar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (_walkiehablando==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._btwalkiehablar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
mostCurrent._btwalkiehablar.setText(modcam._traducir(mostCurrent.activityBA,(int) (14)));
 }else {
mostCurrent._btwalkiehablar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
mostCurrent._btwalkiehablar.setText(modcam._traducir(mostCurrent.activityBA,(int) (20)));
 };
 }else {
mostCurrent._btwalkie.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
mostCurrent._btwalkie.setText("Walkie Off");
mostCurrent._btwalkiehablar.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btwalkiehablar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._btwalkiehablar.setText("Off");
 };
 };
return "";
}
/**
 * The first click starts _timer1 stepping up; the next click on either +/- button stops it.
 * Example: starting at 10 and stopping after about 1.5 s gives ten 150 ms ticks and channel 20.
 */
public static String  _btmas_click() throws Exception{
if ((_canal).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(modcam._traducir(mostCurrent.activityBA,(int) (25)),"",mostCurrent.activityBA);
 }else {
if (_timer1.getEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_mascanal = anywheresoftware.b4a.keywords.Common.True;
 };
 };
return "";
}
/**
 * Mirror of _btmas_click with _mascanal false, stepping down toward 2.
 */
public static String  _btmenos_click() throws Exception{
if ((_canal).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(modcam._traducir(mostCurrent.activityBA,(int) (25)),"",mostCurrent.activityBA);
 }else {
if (_timer1.getEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_mascanal = anywheresoftware.b4a.keywords.Common.False;
 };
 };
return "";
}
/**
 * Stops any stepping and resets the label and _canal to our own channel; _micanal also refreshes
 * _mycanal from the current Wi-Fi address.
 */
public static String  _btmicanal_click() throws Exception{
if (_timer1.getEnabled()) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
mostCurrent._labelip.setText(modcam._traducir(mostCurrent.activityBA,(int) (15))+":"+_micanal());
return "";
}
/**
 * Only flips the flag and caption; _recording and _astreams_newdata read _pause on their own
 * threads.
 */
public static String  _btpause_click() throws Exception{
if (_pause==anywheresoftware.b4a.keywords.Common.True) { 
_pause = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btpause.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._btpause.setText(modcam._traducir(mostCurrent.activityBA,(int) (18)));
 }else {
_pause = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._btpause.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
mostCurrent._btpause.setText(modcam._traducir(mostCurrent.activityBA,(int) (17)));
 };
return "";
}
/**
 * Opens the policy page in a browser activity; a failure to start it is only logged.
 */
public static String  _btpolitica_click() throws Exception{
try { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,Phone.PhoneIntents.OpenBrowser("https://privacy.example/talk"));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
/**
 * Asks for confirmation; only the positive answer ends any link, restores the normal audio mode
 * when _altavoz is on and exits the application.
 */
public static String  _btsalir_click() throws Exception{
int _result = 0;
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(modcam._traducir(mostCurrent.activityBA,(int) (0)),"",modcam._traducir(mostCurrent.activityBA,(int) (1)),modcam._traducir(mostCurrent.activityBA,(int) (2)),modcam._traducir(mostCurrent.activityBA,(int) (3)),(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (_astreams.IsInitialized()) { 
_disconnect();};
if (_altavoz) { 
_setearphone(anywheresoftware.b4a.keywords.Common.False);};
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
/**
 * Toggles a scan. Starting locks the channel controls and dials the first candidate; each failed
 * dial then advances it in _socket1_connected until a peer answers or 255 is passed. Stopping
 * restores the idle controls, clears _vozon and closes any socket still open from the scan.
 */
public static String  _btsearch_click() throws Exception{
if ((_canal).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(modcam._traducir(mostCurrent.activityBA,(int) (25)),"",mostCurrent.activityBA);
 }else {
if (_search==anywheresoftware.b4a.keywords.Common.True) { 
_updateui(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btsearch.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_search = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btsearch.setText(modcam._traducir(mostCurrent.activityBA,(int) (19)));
mostCurrent._btsearch.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._btconectar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btconectar.setText(modcam._traducir(mostCurrent.activityBA,(int) (13)));
mostCurrent._btconectar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
_vozon = anywheresoftware.b4a.keywords.Common.False;
if (_socket1.IsInitialized()) { 
_socket1.Close();};
 }else {
_updateui(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btsearch.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_search = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._btsearch.setText(modcam._traducir(mostCurrent.activityBA,(int) (21)));
mostCurrent._btsearch.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
mostCurrent._btconectar.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btpause.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btmicanal.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// start searching from channel 2, skipping our own
if ((_mycanal).equals(BA.NumberToString(2)) == false) { 
_canal = BA.NumberToString(2);
 }else {
_canal = BA.NumberToString(3);
 };
mostCurrent._labelip.setText(modcam._traducir(mostCurrent.activityBA,(int) (15))+":"+_canal);
_btconectar_click();
 };
 };
return "";
}
/**
 * Turning walkie off also clears _walkiehablando, so the next walkie session starts without
 * sending; turning it on enables the talk button with its idle caption.
 */
public static String  _btwalkie_click() throws Exception{
if (_walkie==anywheresoftware.b4a.keywords.Common.True) { 
_walkie = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btwalkie.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
mostCurrent._btwalkie.setText("Walkie Off");
mostCurrent._btwalkiehablar.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btwalkiehablar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._btwalkiehablar.setText("Off");
_walkiehablando = anywheresoftware.b4a.keywords.Common.False;
 }else {
_walkie = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._btwalkie.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
mostCurrent._btwalkie.setText("Walkie On");
mostCurrent._btwalkiehablar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btwalkiehablar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
mostCurrent._btwalkiehablar.setText(modcam._traducir(mostCurrent.activityBA,(int) (14)));
 };
return "";
}
/**
 * Push-to-talk toggle read by _recording and _astreams_newdata; it changes only the flag and
 * caption.
 */
public static String  _btwalkiehablar_click() throws Exception{
if (_walkiehablando==anywheresoftware.b4a.keywords.Common.True) { 
_walkiehablando = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btwalkiehablar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
mostCurrent._btwalkiehablar.setText(modcam._traducir(mostCurrent.activityBA,(int) (14)));
 }else {
_walkiehablando = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._btwalkiehablar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
mostCurrent._btwalkiehablar.setText(modcam._traducir(mostCurrent.activityBA,(int) (20)));
 };
return "";
}
/**
 * Dials the address built by _sucanal on port 7523 with a 10000 ms timeout. The socket wrapper is
 * initialised with event prefix Socket1 only when it is not already, and nothing is dialled while
 * a stream is active.
 */
public static String  _connectsound() throws Exception{
String _address = "";
_address = _sucanal();
if (anywheresoftware.b4a.keywords.Common.Not(_socket1.IsInitialized())) { 
_socket1.Initialize("Socket1");};
if (_astreams.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_socket1.Connect(processBA,_address,(int) (7523),(int) (10000));};
return "";
}
/**
 * Single teardown path for every end of a link. Steps run in this order: the stream and socket are
 * closed, _vozon false lets both worker loops end, the queue is emptied, then the threads are
 * interrupted and the recorder and track stopped. The UI returns to idle, _pause is cleared and
 * push-to-talk is switched off.
 */
public static String  _disconnect() throws Exception{
_pause = anywheresoftware.b4a.keywords.Common.False;
_updateui(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btsearch.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._btsearch.setText(modcam._traducir(mostCurrent.activityBA,(int) (19)));
mostCurrent._btpause.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._btpause.setText(modcam._traducir(mostCurrent.activityBA,(int) (18)));
_astreams.Close();
_socket1.Close();
_vozon = anywheresoftware.b4a.keywords.Common.False;
// Cleared under its lock because the stream callback and _playing use the same list on other
// threads.
synchronized (_listvoz) {_listvoz.Clear();}
if (mostCurrent._record.IsInitialized()) { 
mostCurrent._record.Interrupt();
_ar.Stop();
 };
if (mostCurrent._player.IsInitialized()) { 
mostCurrent._player.Interrupt();
_at.Stop();
 };
mostCurrent._btconectar.setText(modcam._traducir(mostCurrent.activityBA,(int) (13)));
mostCurrent._btconectar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
mostCurrent._btconectar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblstatus.setText(modcam._traducir(mostCurrent.activityBA,(int) (11)));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
_walkiehablando = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btwalkiehablar.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btwalkiehablar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._btwalkiehablar.setText("Off");
return "";
}
/**
 * Creates fresh wrappers for every view and worker thread on the current instance; it is raised
 * from afterFirstLayout before _activity_create initialises them. _altopublicidad goes back to 0
 * until modad sets it again.
 */
public static String  _globals() throws Exception{
mostCurrent._labelip = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btconectar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btmicanal = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btmas = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btmenos = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btpause = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btsearch = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btwalkie = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btwalkiehablar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btidiomas = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btcanales = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btsalir = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btaltavoz = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btpolitica = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._timefont = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
mostCurrent._player = new anywheresoftware.b4a.agraham.threading.Threading();
mostCurrent._record = new anywheresoftware.b4a.agraham.threading.Threading();
mostCurrent._scv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._p = new anywheresoftware.b4a.phone.Phone();
mostCurrent._adview1 = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
_altopublicidad = (int) (0);
return "";
}
/**
 * Manual channel entry, allowed only with a network channel and no active link. The dialog text is
 * accepted only if it is numeric, differs from our own channel and lies strictly between 1 and
 * 256, so 1 and 256 are rejected and 2 and 255 accepted. An accepted value is dialled at once.
 */
public static String  _labelip_click() throws Exception{
InputDialog _d = null;
int _r = 0;
if ((_canal).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(modcam._traducir(mostCurrent.activityBA,(int) (25)),"",mostCurrent.activityBA);
 }else {
if (_astreams.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_d = new InputDialog();
_d.setInputType(InputType.TYPE_CLASS_NUMBER);
_r = _d.Show("",modcam._traducir(mostCurrent.activityBA,(int) (15)),modcam._traducir(mostCurrent.activityBA,(int) (1)),"",modcam._traducir(mostCurrent.activityBA,(int) (3)),mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_r==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE && anywheresoftware.b4a.keywords.Common.IsNumber(_d.getInput()) && _d.getInput().equals(_mycanal)==anywheresoftware.b4a.keywords.Common.False && Double.parseDouble(_d.getInput())>1 && Double.parseDouble(_d.getInput())<256) { 
_canal = _d.getInput();
mostCurrent._labelip.setText(modcam._traducir(mostCurrent.activityBA,(int) (15))+" - "+_canal);
_btconectar_click();
 };
 };
 };
return "";
}
/**
 * Dots become commas before splitting because Regex.Split takes a pattern in which a dot matches
 * any character. The fourth field then becomes the label text, _canal and _mycanal; an address
 * ending in .37 gives channel 37. With no address or the loopback one, both fields are set to "0"
 * and "0" is returned.
 */
public static String  _micanal() throws Exception{
String _ip = "";
String[] _mc = null;
_ip = _server.GetMyWifiIP();
if ((_ip).equals("127.0.0.1") == false && (_ip).equals("") == false) { 
// the channel is the last octet of our own Wi-Fi address
_ip = _ip.replace(".",",");
_mc = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_ip);
mostCurrent._labelip.setText(_mc[(int) (3)]);
_canal = _mc[(int) (3)];
_mycanal = _canal;
return _canal;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(modcam._traducir(mostCurrent.activityBA,(int) (25)),"",mostCurrent.activityBA);
_canal = BA.NumberToString(0);
_mycanal = BA.NumberToString(0);
return "0";
 }
}
/**
 * Worker-thread loop that drains the receive queue into the AudioTracker while _vozon holds. Each
 * pass takes the oldest block, wraps it in the RandomAccessFile and writes it in _buffersizeat
 * chunks followed by the remainder. Exceptions are logged and the loop goes on, so only clearing
 * _vozon ends it.
 */
public static String  _playing() throws Exception{
byte[] _dat = null;
int _offset = 0;
byte[] _read = null;
while (_vozon) {
try { 
if (_listvoz.getSize()>0) { 
// Only the head of the queue is read. The network callback appends to this same list from the
// other side while this loop runs on its own thread, so both change it only under its lock.
synchronized (_listvoz) {
_ra.Initialize3((byte[])(_listvoz.Get((int) (0))),anywheresoftware.b4a.keywords.Common.False);
_listvoz.RemoveAt((int) (0));
// drop the backlog when playback falls behind
if (_listvoz.getSize()>10) { 
_listvoz.Clear();
anywheresoftware.b4a.keywords.Common.Log("Playing - 3  -  "+BA.NumberToString(DateTime.getNow()));
// continue returns to the loop head without writing the block already taken from the queue.
continue;
 };
}
// Chunk positions run 0, step, 2 step and so on up to size - step. Example with a 640 byte step
// and a 1500 byte block: positions 0 and 640 write two full chunks, _offset ends at 1280 and the
// 220 byte tail is written after the loop. A block shorter than one step makes the limit negative,
// so the loop and its Play calls are skipped and the whole block goes out as the tail.
final long _step = _buffersizeat;
final long _limit = _ra.getSize()-_buffersizeat;
_offset = (int) (0);
for (long _pos = 0L; (_step > 0L && _pos <= _limit) || (_step < 0L && _pos >= _limit); _pos = 0L + _pos + _step) {
_dat = new byte[_buffersizeat];
if (_dat.length>0) { 
_ra.ReadBytes(_dat,(int) (0),_buffersizeat,_offset);
// Play is called only around the write of the first chunk of each block.
if (_pos==0L) { 
_at.Play();};
_at.WriteByte(_dat,(int) (0),_buffersizeat);
_offset = (int) (_dat.length+_offset);
if (_pos==0L) { 
_at.Play();};
 }else {
anywheresoftware.b4a.keywords.Common.Log("Dat.Length: "+BA.NumberToString(_dat.length));
 };
 }
// write whatever is left after the full buffers
_read = new byte[(int) (_ra.getSize()-_offset)];
_ra.ReadBytes(_read,(int) (0),(int) (_ra.getSize()-_offset),_offset);
_at.WriteByte(_read,(int) (0),(int) (_ra.getSize()-_offset));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log("Playing: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
 }
;
return "";
}
/**
 * Resets every static field to a fresh object or default value; reached once per process through
 * initializeProcessGlobals.
 */
public static String  _process_globals() throws Exception{
_pws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_astreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_server = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_socket1 = new anywheresoftware.b4a.objects.SocketWrapper();
_socketno = new anywheresoftware.b4a.objects.SocketWrapper();
_canal = "";
_mycanal = "";
_vozon = anywheresoftware.b4a.keywords.Common.False;
_at = new com.stevel05.audiotrack.AudioTracker();
_ar = new stevel05.audiorecord.AudioRecording();
_ra = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_listvoz = new anywheresoftware.b4a.objects.collections.List();
_buffersizeat = 0;
_buffersizear = 0;
_samplerate = 0;
_channelconfig = 0;
_audioformat = 0;
_audiosource = 0;
_channelconfigar = 0;
_audioformatar = 0;
_timer1 = new anywheresoftware.b4a.objects.Timer();
_mascanal = anywheresoftware.b4a.keywords.Common.False;
_status = "";
_btconectartext = "";
_btwalkietext = "";
_btwalkiehablartext = "";
_pause = anywheresoftware.b4a.keywords.Common.False;
_search = anywheresoftware.b4a.keywords.Common.False;
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_walkie = anywheresoftware.b4a.keywords.Common.False;
_walkiehablando = anywheresoftware.b4a.keywords.Common.False;
_settings = "";
_idiomasplit = "";
_idioma = (int) (0);
_listcon = new anywheresoftware.b4a.objects.collections.List();
_altavoz = anywheresoftware.b4a.keywords.Common.False;
_llamadaencurso = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Worker-thread loop that, while _vozon holds and _pause is off, reads _buffersizear bytes from
 * the recorder and writes them to the stream. Outside walkie mode it sends continuously, in walkie
 * mode only while _walkiehablando is true. The stream check keeps reads from starting before
 * AsyncStreams is up, and passes where a condition fails read nothing.
 */
public static String  _recording() throws Exception{
byte[] _dat = null;
while (_vozon) {
if (_pause==anywheresoftware.b4a.keywords.Common.False) { 
if (_walkie==anywheresoftware.b4a.keywords.Common.False) { 
if (_astreams.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_dat = _ar.ReadBytes((int) (0),_buffersizear);
_astreams.Write(_dat);
 };
 }else {
// in walkie mode only send while the talk button is on
if (_walkiehablando==anywheresoftware.b4a.keywords.Common.True && _astreams.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_dat = _ar.ReadBytes((int) (0),_buffersizear);
_astreams.Write(_dat);
 };
 };
 };
 }
;
return "";
}
/**
 * Handles an incoming call. On success a looping ring plays and a modal dialog asks whether to
 * accept. Accepting ends any current link, shows the connected UI, adopts the new socket, wraps it
 * in AsyncStreams and starts both worker threads and the recorder. Declining closes the new
 * socket. A failed accept shows the error message.
 */
public static String  _server_newconnection(boolean _successful,anywheresoftware.b4a.objects.SocketWrapper _newsocket) throws Exception{
int _m = 0;
if (_successful) { 
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"llamada.mp3");
_mp.setLooping(anywheresoftware.b4a.keywords.Common.True);
_mp.Play();
_llamadaencurso = anywheresoftware.b4a.keywords.Common.True;
// The dialog blocks this handler until answered while the ring keeps looping; _llamadaencurso is
// true for exactly that span.
_m = anywheresoftware.b4a.keywords.Common.Msgbox2(modcam._traducir(mostCurrent.activityBA,(int) (24)),modcam._traducir(mostCurrent.activityBA,(int) (5)),modcam._traducir(mostCurrent.activityBA,(int) (1)),"",modcam._traducir(mostCurrent.activityBA,(int) (3)),(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
_llamadaencurso = anywheresoftware.b4a.keywords.Common.False;
if (_m==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_mp.Stop();
if (_astreams.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_disconnect();};
_updateui(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btsearch.setText(modcam._traducir(mostCurrent.activityBA,(int) (19)));
mostCurrent._btsearch.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._btpause.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._btpause.setText(modcam._traducir(mostCurrent.activityBA,(int) (18)));
if (_walkie) { 
mostCurrent._btwalkie.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
mostCurrent._btwalkie.setText("Walkie On");
mostCurrent._btwalkiehablar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btwalkiehablar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
mostCurrent._btwalkiehablar.setText(modcam._traducir(mostCurrent.activityBA,(int) (14)));
 }else {
mostCurrent._btwalkie.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
mostCurrent._btwalkie.setText("Walkie Off");
 };
mostCurrent._btconectar.setText(modcam._traducir(mostCurrent.activityBA,(int) (22)));
mostCurrent._btconectar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
mostCurrent._lblstatus.setText(modcam._traducir(mostCurrent.activityBA,(int) (12)));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(modcam._traducir(mostCurrent.activityBA,(int) (12)),anywheresoftware.b4a.keywords.Common.False);
// _vozon is set before the threads start, since both loops exit at once while it is false.
_vozon = anywheresoftware.b4a.keywords.Common.True;
// The accepted socket replaces _socket1, so a later _disconnect closes this one.
_socket1 = _newsocket;
_astreams.Initialize(processBA,_socket1.getInputStream(),_socket1.getOutputStream(),"AStreams");
_at.SetStereoVolume(AudioTracker.GetMaxVolume(),AudioTracker.GetMaxVolume());
mostCurrent._player.Start(getObject(),"Playing",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._record.Start(getObject(),"Recording",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_ar.StartRecording();
 }else {
// call declined
_socketno = _newsocket;
_socketno.Close();
_mp.Stop();
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
// Runs after either answer and after a failed accept, so the server keeps accepting further calls.
_server.Listen();
return "";
}
/**
 * Reaches AudioManager.setMode through reflection on the context's audio service. The mode number
 * is passed as text together with the int type name for the reflection helper to convert.
 */
public static String  _setearphone(boolean _mode) throws Exception{
Reflection _r1 = null;
// switch the audio mode between in call and normal
_r1 = new Reflection();
_r1.Target = _r1.GetContext(processBA);
_r1.Target = _r1.RunMethod2("getSystemService","audio","java.lang.String");
_r1.RunMethod2("setMode",BA.NumberToString(_mode ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL),"java.lang.int");
return "";
}
/**
 * Result of the dial started in _connectsound. Success ends any search, shows the connected UI,
 * wraps the socket in AsyncStreams, starts playback and recording, and records the channel through
 * _addchannel. Failure shows the idle captions; only during a search is anything more done.
 */
public static String  _socket1_connected(boolean _successful) throws Exception{
if (_successful) { 
// A search ends with the channel that answered.
_search = anywheresoftware.b4a.keywords.Common.False;
_updateui(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btsearch.setText(modcam._traducir(mostCurrent.activityBA,(int) (19)));
mostCurrent._btsearch.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._btpause.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._btpause.setText(modcam._traducir(mostCurrent.activityBA,(int) (18)));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(modcam._traducir(mostCurrent.activityBA,(int) (12)),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btconectar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btconectar.setText(modcam._traducir(mostCurrent.activityBA,(int) (22)));
mostCurrent._btconectar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
mostCurrent._lblstatus.setText(modcam._traducir(mostCurrent.activityBA,(int) (12)));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
// The socket is already connected here, so its streams go straight to AsyncStreams, whose events
// arrive as _astreams_newdata, _astreams_error and _astreams_terminated.
_astreams.Initialize(processBA,_socket1.getInputStream(),_socket1.getOutputStream(),"AStreams");
_at.SetStereoVolume(AudioTracker.GetMaxVolume(),AudioTracker.GetMaxVolume());
mostCurrent._player.Start(getObject(),"Playing",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_ar.StartRecording();
mostCurrent._record.Start(getObject(),"Recording",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
if (_walkie) { 
mostCurrent._btwalkie.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
mostCurrent._btwalkie.setText("Walkie On");
mostCurrent._btwalkiehablar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btwalkiehablar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
mostCurrent._btwalkiehablar.setText(modcam._traducir(mostCurrent.activityBA,(int) (14)));
 }else {
mostCurrent._btwalkie.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
mostCurrent._btwalkie.setText("Walkie Off");
 };
// Only channels that answered reach the saved list.
_addchannel();
 }else {
mostCurrent._btconectar.setText(modcam._traducir(mostCurrent.activityBA,(int) (13)));
mostCurrent._btconectar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (224),(int) (21)));
mostCurrent._lblstatus.setText(modcam._traducir(mostCurrent.activityBA,(int) (11)));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (127),(int) (1)));
if (_search==anywheresoftware.b4a.keywords.Common.True) { 
if (_socket1.IsInitialized()) { 
_socket1.Close();};
// try the next channel, skipping our own
if (Double.parseDouble(_canal)<255) { 
if (Double.parseDouble(_canal)+1!=Double.parseDouble(_mycanal)) { 
_canal = BA.NumberToString(Double.parseDouble(_canal)+1);
mostCurrent._labelip.setText(modcam._traducir(mostCurrent.activityBA,(int) (15))+":"+_canal);
_btconectar_click();
 }else {
if (Double.parseDouble(_canal)+1==255) { 
_updateui(anywheresoftware.b4a.keywords.Common.True);
_search = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btsearch.setText(modcam._traducir(mostCurrent.activityBA,(int) (19)));
mostCurrent._btsearch.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._btconectar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_vozon = anywheresoftware.b4a.keywords.Common.False;
 }else {
if (Double.parseDouble(_canal)+1==Double.parseDouble(_mycanal)) { 
if (Double.parseDouble(_canal)+1==255) { 
_updateui(anywheresoftware.b4a.keywords.Common.True);
_search = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btsearch.setText(modcam._traducir(mostCurrent.activityBA,(int) (19)));
mostCurrent._btsearch.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._btconectar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_vozon = anywheresoftware.b4a.keywords.Common.False;
 }else {
_canal = BA.NumberToString(Double.parseDouble(_mycanal)+1);
mostCurrent._labelip.setText(modcam._traducir(mostCurrent.activityBA,(int) (15))+":"+_canal);
_btconectar_click();
 };
 }else {
_canal = BA.NumberToString(Double.parseDouble(_canal)+1);
mostCurrent._labelip.setText(modcam._traducir(mostCurrent.activityBA,(int) (15))+":"+_canal);
_btconectar_click();
 };
 };
 };
 }else {
// Reached when the failed channel is already 255: the scan ends, the idle controls return and
// _vozon is cleared.
_updateui(anywheresoftware.b4a.keywords.Common.True);
_search = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btsearch.setText(modcam._traducir(mostCurrent.activityBA,(int) (19)));
mostCurrent._btsearch.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._btconectar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_vozon = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 };
return "";
}
/**
 * Builds the peer address from the first three fields of our own Wi-Fi address followed by _canal;
 * for an own address a.b.c.37 and channel 12 the result is a.b.c.12. Without an address it shows
 * the no-network message and returns "0", which then becomes the dial target.
 */
public static String  _sucanal() throws Exception{
String _ip = "";
String[] _mc = null;
_ip = _server.GetMyWifiIP();
if ((_ip).equals("127.0.0.1") == false && (_ip).equals("") == false) { 
// same subnet as our Wi-Fi address, last octet is the selected channel
_ip = _ip.replace(".",",");
_mc = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_ip);
_ip = _mc[(int) (0)]+"."+_mc[(int) (1)]+"."+_mc[(int) (2)]+"."+_canal;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(modcam._traducir(mostCurrent.activityBA,(int) (25)),"",mostCurrent.activityBA);
_ip = "0";
 };
return _ip;
}
/**
 * Steps the channel by one per 150 ms tick in the _mascanal direction and switches itself off at
 * the bounds: upward from 253 it shows 254, then 255, and the third tick disables the timer;
 * downward it stops once the channel is 2.
 */
public static String  _timer1_tick() throws Exception{
if (_mascanal==anywheresoftware.b4a.keywords.Common.True) { 
if (Double.parseDouble(_canal)<255) { 
_canal = BA.NumberToString(Double.parseDouble(_canal)+1);
mostCurrent._labelip.setText(modcam._traducir(mostCurrent.activityBA,(int) (15))+":"+_canal);
 }else {
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
if (Double.parseDouble(_canal)>2) { 
_canal = BA.NumberToString(Double.parseDouble(_canal)-1);
mostCurrent._labelip.setText(modcam._traducir(mostCurrent.activityBA,(int) (15))+":"+_canal);
 }else {
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * False is the busy state used during a link or search: channel +/-, own-channel, search, language
 * and saved-channel buttons are disabled and pause is enabled. True is the idle state, the exact
 * reverse. Callers that need search clickable during a scan enable it again afterwards.
 */
public static String  _updateui(boolean _on) throws Exception{
if (_on==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._btmas.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btmenos.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btmicanal.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btsearch.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btpause.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btmas.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._btmenos.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._btmicanal.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._btidiomas.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btcanales.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._btmas.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btmenos.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btmicanal.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btsearch.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btpause.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btmas.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._btmenos.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._btmicanal.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._btidiomas.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btcanales.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}
