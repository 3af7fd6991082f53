/*
 * Keeps the app's settings line and UI language. _settingscam reads a comma-separated line from
 * Talk_Wifi/settings.txt on external storage into main._settings, takes its first field as the
 * language index main._idioma, writes the line back, then calls _comprobaridioma to store that
 * language's block of texts in main._idiomasplit. _traducir returns one trimmed text by position
 * from that block, so _settingscam or _comprobaridioma must run before it. _modificarsetting
 * changes a field and saves the line again. _statelistdrawabler builds three-state button
 * backgrounds from asset images.
 */
package mlc.talkwifi;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;

public class modcam {
    private static modcam mostCurrent = new modcam();
    public Common __c = null;
    public main _main = null;
    public modad _modad = null;

    /**
     * Always throws; callers use the static methods directly.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    public static String _comprobaridioma(BA ba) throws Exception {
        // The table holds ten blocks, indices 0 to 9, with the same texts in the same order. Block
        // 0 has 27 comma fields, so positions run 0 to 26, and the spaces padding each field are
        // removed later by _traducir.
        String[] _bloques = null;
        // One ";"-separated block per language, each a ","-separated list of UI texts
        _bloques = Regex.Split(";", " Exit?           , Yes, Cancel   , No  , Close Application      , ATTENTION, Settings     , Error , Language, Select the Language   , Connecting             , Disconnected    , Connected, Connect   , Talk    , Channel, My Channel   , paused    , pause    , search  , mute     , Searching , hang up   , Select channel       , Accept incoming call?        , Connect to your wifi network       , Can't connect to my own channel. Select another channel;" +
                "  Salir?          , S\u00ed , Cancelar , No  , Cerrar Aplicaci\u00f3n      , ATENCI\u00d3N , Configuraci\u00f3n, Error , Idioma  , Seleccione el Idioma  , Conectando             , Desconectado    , Conectado, Conectar  , Hablar  , Canal  , Mi Canal     , pausado   , pausa    , buscar  , silencio , buscando  , colgar    , Selecciona canal     , \u00bfAceptar llamada entrante?   , Con\u00e9ctese a la red wifi            , No puedo conectar a mi propio canal. Seleccione otro canal;" +
                " Exit?           , Ja , Abbrechen, Nein, Close Application      , ACHTUNG  , Einstellungen, Error , Sprache , W\u00e4hlen Sie die Sprache, Versuch verbinden      , Disconnected    , Connected, Verbinden , Reden   , Kanal  , Mein Kanal   , pausiert  , pausieren, Suche   , stumm    , Suchen    , auflegen  , W\u00e4hlen Sie Kanal     , Akzeptieren Anruf?           , Verbindung zu Ihrem wifi Netzwerk  , Kann nicht auf meine eigenen Kanal zu verbinden. W\u00e4hlen Sie einen anderen Kanal;" +
                " Exit?           , Oui, Annuler  , Non , Fermer l'application   , ATTENTION, Param\u00e8tres   , Erreur, Langue  , Selectionnez la langue, Tentative de connexion , Deconnecte      , Connecte , Connectez , Parlez  , canal  , Mon canal    , en pause  , pause    , chercher, muet     , cherchez  , raccrocher, Selectionner le canal, Accepter un appel entrant?   , Connectez-vous \u00e0 votre r\u00e9seau wifi , Impossible de se connecter \u00e0 ma propre canal. S\u00e9lectionnez un autre canal;" +
                " Exit?           , S\u00ec , Annulla  , No  , Chiudere l'applicazione, CARE     , Impostazioni , Errore, Lingua  , Selezionare la lingua , Tentando di connettersi, Scollegato      , Collegato, Collegare , Parla   , canale , Mio canale   , in pausa  , pausa    , cerca   , muto     , Cercando  , Scollegare, Selezionare il canale, Accettare chiamata in arrivo?, Connettersi alla rete wifi         , Impossibile connettersi al mio canale. Selezionare un altro canale;" +
                " Exit?           , Sim, Cancelar , N\u00e3o , Aplica\u00e7\u00e3o Fechar       , CARE     , Configura\u00e7\u00f5es, Erro  , Idioma  , Selecione o idioma    , Tentando conectar      , Desconectado    , Conectado, Conectar  , Falar   , canal  , Meu canal    , pausado   , pausa    , busca   , silenciar, Buscando  , desligar  , Selecione o canal    , Aceitar chamada?             , Conecte-se a sua rede Wi-Fi        , N\u00e3o \u00e9 poss\u00edvel ligar para o meu pr\u00f3prio canal. Selecione outro canal;" +
                " \u0412\u044b\u0445\u043e\u0434?          , \u0414\u0430 , \u041e\u0442\u043c\u0435\u043d\u0430   , \u043d\u0435\u0442 , \u0417\u0430\u043a\u0440\u044b\u0442\u044c \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435     , \u0412\u041d\u0418\u041c\u0410\u041d\u0418\u0415 , \u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430    , \u043e\u0448\u0438\u0431\u043a\u0430, \u042f\u0437\u044b\u043a    , \u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u044f\u0437\u044b\u043a         , \u041f\u043e\u043f\u044b\u0442\u043a\u0430 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f    , \u041e\u0442\u0441\u043e\u0435\u0434\u0438\u043d\u0435\u043d      , \u0441\u0432\u044f\u0437\u0430\u043d\u043d\u044b\u0439, \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0430\u0442\u044c, \u0433\u043e\u0432\u043e\u0440\u0438\u0442\u044c, \u043a\u0430\u043d\u0430\u043b  , \u041c\u043e\u0439 \u043a\u0430\u043d\u0430\u043b    , \u043f\u043e\u043c\u043e\u043b\u0447\u0430\u043b  , \u043f\u0430\u0443\u0437\u0430    , \u043f\u043e\u0438\u0441\u043a   , \u0441\u0443\u0440\u0434\u0438\u043d\u0430  , \u0418\u0449\u0438\u0442\u0435     , \u043e\u0442\u043a\u043b\u044e\u0447\u0430\u0442\u044c , \u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u043a\u0430\u043d\u0430\u043b       , \u041f\u0440\u0438\u043d\u0438\u043c\u0430\u0435\u043c \u0432\u0445\u043e\u0434\u044f\u0449\u0438\u0439 \u0437\u0432\u043e\u043d\u043e\u043a?   , \u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0438\u0442\u0435\u0441\u044c \u043a \u0441\u0435\u0442\u0438 Wi-Fi          , \u041d\u0435 \u0443\u0434\u0430\u0435\u0442\u0441\u044f \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0438\u0442\u044c\u0441\u044f \u043a \u043c\u043e\u0435\u0439 \u0441\u043e\u0431\u0441\u0442\u0432\u0435\u043d\u043d\u043e\u0439 \u043a\u0430\u043d\u0430\u043b\u0430. \u0412\u044b\u0431\u0440\u0430\u0442\u044c \u0434\u0440\u0443\u0433\u043e\u0439 \u043a\u0430\u043d\u0430\u043b;" +
                "  \u7d42\u4e86\u3057\u307e\u3059\u304b\uff1f     , \u306f\u3044, \u30ad\u30e3\u30f3\u30bb\u30eb  , \u306a\u3057 , \u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u3092\u9589\u3058\u308b      , \u6ce8\u610f     , \u8a2d\u5b9a         , \u30a8\u30e9\u30fc  , \u8a00\u8a9e    , \u8a00\u8a9e\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002    , \u63a5\u7d9a\u3057\u3088\u3046\u3068\u3059\u308b            , \u5207\u65ad\u3055\u308c\u305f       , \u63a5\u7d9a\u3055\u308c\u305f , \u3064\u306a\u3050     , \u8a71\u3059     , \u30c1\u30e3\u30cd\u30eb , \u30de\u30a4\u30c1\u30e3\u30f3\u30cd\u30eb   , \u4e00\u6642\u505c\u6b62\u4e2d , \u4e00\u6642\u505c\u6b62 , \u691c\u7d22    , \u30df\u30e5\u30fc\u30c8    , \u63a2\u3057       , \u63a5\u7d9a\u89e3\u9664   , \u30c1\u30e3\u30f3\u30cd\u30eb\u3092\u9078\u629e        , \u304b\u304b\u3063\u3066\u304d\u305f\u96fb\u8a71\u3092\u53d7\u3051\u5165\u308c\uff1f       , \u3042\u306a\u305f\u306eWiFi\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u306b\u63a5\u7d9a\u3057          , \u81ea\u5206\u306e\u30c1\u30e3\u30f3\u30cd\u30eb\u306b\u63a5\u7d9a\u3059\u308b\u3053\u3068\u306f\u3067\u304d\u307e\u305b\u3093\u3002\u5225\u306e\u30c1\u30e3\u30f3\u30cd\u30eb\u3092\u9078\u629e;" +
                " \ucd9c\uad6c\ub85c \uac00\uc57c\ud558\uc9c0? , \uc608 , \ucde8\uc18c      , \uc544\ub2c8, \ub2eb\uae30 \uc751\uc6a9              , \uc8fc\uc758      , \uc124\uc815         ,\uc624\ub958   , \uc5b8\uc5b4    , \uc5b8\uc5b4\ub97c \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624    , \uc5f0\uacb0\ud558\ub824\ub294              , \uc5f0\uacb0 \ub04a\uae40       , \uc5f0\uacb0\ub428    , \uc5d0 \uc5f0\uacb0   , \ub9d0\ud558\ub2e4  , \ucc44\ub110    , \ub098\uc758 \ucc44\ub110    , \ub4e4\ub838\ub2e4\uac00   , \uc911\uc9c0     , \uc218\uc0c9    , \uc74c\uc18c\uac70   , \uc744 \ucc3e\uace0    , \uc5f0\uacb0 \ud574\uc81c  , \ucc44\ub110\uc744 \uc120\ud0dd\ud569\ub2c8\ub2e4    , \ub4e4\uc5b4\uc624\ub294 \ud638\ucd9c\ub97c \ubc1b\uc544 \ub4e4\uc778\ub2e4?   , \uadc0\ud558\uc758 \uc640\uc774\ud30c\uc774 \ub124\ud2b8\uc6cc\ud06c\uc5d0 \uc5f0\uacb0\ud560    , \ub0b4 \uc790\uc2e0\uc758 \ucc44\ub110\uc5d0 \uc5f0\uacb0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. \ub2e4\ub978 \ucc44\ub110\uc744 \uc120\ud0dd;" +
                "  Exit?           , Ja , Annuleren, Nee , Close Applicatie       , ATTENTIE , Instellingen , Fout  , Taal    , De taal te selecteren , Verbinding             , losgekoppeld    , Verbonden, Verbind   , Praten  , kanaal , Mijn kanaal  , gepauzeerd, pauze    , zoeken  , dempen   , het zoeken, ophangen  , Selecteer kanaal     , Accepteren inkomend gesprek? , Maak verbinding met uw WiFi-netwerk, Kan geen verbinding maken met mijn eigen kanaal. Selecteer een ander kanaal");
        // main._idioma picks the block with no range check, so an index below 0 or above 9, for
        // example from an edited settings file, throws ArrayIndexOutOfBoundsException.
        main._idiomasplit = _bloques[main._idioma];
        return "";
    }

    /**
     * _setting must be below the number of comma fields in main._settings, normally 5, or the
     * assignment throws.
     */
    public static String _modificarsetting(BA ba, int _setting, String _value) throws Exception {
        String[] _settingsaux = null;
        _settingsaux = Regex.Split(",", main._settings);
        _settingsaux[_setting] = _value;
        // Only field 0 is carried into the new line, and fields 1 to 4 are written as "0"; for
        // example, setting field 0 to "3" on "1,0,0,0,0" yields "3,0,0,0,0".
        main._settings = _settingsaux[0] + "," + "0" + "," + "0" + "," + "0" + "," + "0";
        // Without both read and write access, the new line stays only in main._settings and
        // nothing is written to disk.
        if (Common.File.getExternalReadable() && Common.File.getExternalWritable()) {

            // Opening with append false and closing at once creates or empties the file, so
            // WriteString starts from an empty file.
            Common.File.OpenOutput(Common.File.getDirRootExternal(), "/Talk_Wifi/settings.txt", false).close();
            Common.File.WriteString(Common.File.getDirRootExternal(), "/Talk_Wifi/settings.txt", main._settings);

        }
        return "";
    }

    public static String _process_globals() throws Exception {
return "";
    }

    /**
     * Loads settings into main._settings and main._idioma, then picks the language texts. When
     * storage is unavailable, or the file is missing or empty, the defaults are "0,0,0,0,0" and
     * language 0.
     */
    public static String _settingscam(BA ba) throws Exception {
        String _external = "";
        String _temp = "";
        String[] _settingsaux = null;
// Every branch leaves main._settings and main._idioma set before _comprobaridioma runs, from the
// file or from defaults here, and from defaults only in the else branch.
if (Common.File.getExternalReadable() && Common.File.getExternalWritable()) {
_external = Common.File.getDirRootExternal()+"/Talk_Wifi/";
// Exists with an empty name tests the folder itself, so the folder is created, and the channel
// list moved, only when Talk_Wifi is absent.
if (Common.File.Exists(_external,"")==Common.False) { 
Common.File.MakeDir(Common.File.getDirRootExternal(),"Talk_Wifi");
// Move a channel list left in the storage root into the app folder
if (Common.File.Exists(Common.File.getDirRootExternal(),"Channels.txt")) { 
// Copy comes before Delete, so the root file is removed only after the copy call has returned
// without throwing.
Common.File.Copy(Common.File.getDirRootExternal(),"Channels.txt",_external,"Channels.txt");
Common.File.Delete(Common.File.getDirRootExternal(),"Channels.txt");
};
 };
if (Common.File.Exists(Common.File.getDirRootExternal(),"/Talk_Wifi/settings.txt")==Common.False) { 
main._settings = "0"+","+"0"+","+"0"+","+"0"+","+"0";
main._idioma = (int) (0);
 }else {
_temp = Common.File.ReadString(Common.File.getDirRootExternal(),"/Talk_Wifi/settings.txt");
if (_temp.length()==0) { 
main._settings = "0"+","+"0"+","+"0"+","+"0"+","+"0";
main._idioma = (int) (0);
 }else {
// Only the first field is parsed: "2,0,0,0,0" gives 2.0 and then index 2, while a non-numeric
// first field throws NumberFormatException.
_settingsaux = Regex.Split(",",_temp);
// The text is kept exactly as read, so the field count is whatever the file holds.
main._settings = _temp;
main._idioma = (int) (Double.parseDouble(_settingsaux[(int) (0)]));
 };
 };
// Writing the line back, even when unchanged, also creates settings.txt with defaults when it was
// missing, so the next start takes the reading branch.
Common.File.OpenOutput(Common.File.getDirRootExternal(),"/Talk_Wifi/settings.txt",Common.False).close();
Common.File.WriteString(Common.File.getDirRootExternal(),"/Talk_Wifi/settings.txt",main._settings);
 }else {
main._settings = "0"+","+"0"+","+"0"+","+"0"+","+"0";
main._idioma = (int) (0);
 };
// Runs after main._idioma is final on every path, so the loaded texts always match the stored
// index.
_comprobaridioma(ba);
return "";
    }

    /**
     * Loads the asset named _name for enabled and not pressed, Pressed.png while pressed, and
     * Disabled.png when disabled; all three bitmaps are read from the assets again on each call.
     */
    public static StateListDrawable _statelistdrawabler(BA ba, String _name) throws Exception {
        StateListDrawable _stl = null;
        anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd1 = null;
        anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd2 = null;
        anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd3 = null;
_bd1 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd1.Initialize(Common.LoadBitmap(Common.File.getDirAssets(),_name).getObject());
// FILL stretches the bitmap to the view's bounds instead of drawing it at its own size.
_bd1.setGravity(Common.Gravity.FILL);
_bd2 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd2.Initialize(Common.LoadBitmap(Common.File.getDirAssets(),"Pressed.png").getObject());
_bd2.setGravity(Common.Gravity.FILL);
_bd3 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd3.Initialize(Common.LoadBitmap(Common.File.getDirAssets(),"Disabled.png").getObject());
_bd3.setGravity(Common.Gravity.FILL);
_stl = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_stl.Initialize();
// Android uses the first state set that matches, so this entry needs both conditions; without the
// not-pressed condition, an enabled pressed view would match here before the pressed entry.
_stl.AddState2(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, _bd1.getObject());
// A view that is both disabled and pressed matches here before the disabled entry, so it shows
// Pressed.png.
_stl.AddState(android.R.attr.state_pressed, _bd2.getObject());
_stl.AddState(-android.R.attr.state_enabled, _bd3.getObject());
return _stl;
    }

    /**
     * The position is a field index in the current language block; for example, 1 on block 0
     * yields "Yes" after trimming " Yes", and a position past the block's fields throws.
     */
    public static String _traducir(BA ba, int _posicionstring) throws Exception {
        String[] _splittraduccion = null;
        // The block is split again on each call with no cache, so a language change made through
        // _comprobaridioma applies to the very next call.
        _splittraduccion = Regex.Split(",", main._idiomasplit);
        return _splittraduccion[_posicionstring].trim();
    }
}
