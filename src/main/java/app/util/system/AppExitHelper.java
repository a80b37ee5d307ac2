/*
 * Shuts down every part of the running app and reads integer flags from the SDK configuration.
 * exitApp removes the app's tasks and kills the other processes it lists. It then finishes the
 * activity and kills its own process. getIntSetting prefers the configuration held by
 * SdkLifecycleProxy and otherwise parses an XML string that readXmlValue takes from a file in the
 * files directory. isSettingTrue and both checkFlag methods build on getIntSetting.
 */
package app.util.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.ads.lifecycle.SdkLifecycleProxy;
import app.cache.asset.loader.Logger;
import app.config.remote.XmlStringMap;

public class AppExitHelper {

    /** Removes all app tasks, kills the app's other processes, finishes the activity and exits. */
    public static void exitApp(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 82));
        // getAppTasks exists only from API 21, so older devices skip task removal and go straight
        // to killing processes.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null) {
                Iterator<ActivityManager.AppTask> it = appTasks.iterator();
                while (it.hasNext()) {
                    ActivityManager.AppTask appTask = it.next();
                    Logger.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 10) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> processIterator = runningAppProcesses.iterator();
        while (processIterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo process = processIterator.next();
            Logger.logDetail(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 108) + process.processName);
            // The caller's own process is skipped here, so the loop can finish killing the others
            // before this process ends itself below.
            if (process.pid != android.os.Process.myPid()) {
                Logger.logDetail(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 109) + process.processName);
                android.os.Process.killProcess(process.pid);
            }
        }
        // finish is skipped when the activity is already finishing, so it is not called a second
        // time.
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Killing its own pid normally ends execution here, and System.exit(0) follows as a second
        // way to stop the process.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /** Returns the integer value stored under the key, or -1 if it is missing or not a number. */
    public static int getIntSetting(String xmlKey) {
        // The file is read only when the SDK has no configuration. A null or empty XML string
        // leaves config null, and the method then returns -1.
        XmlStringMap config = SdkLifecycleProxy.getInstance().getSdkConfig();
        if (config == null) {
            String xml = readXmlValue(HexDecryptUtils.decrypt(new byte[]{}, 226));
            if (xml != null && xml.length() > 0) {
                config = XmlStringMap.fromXml(xml);
            }
        }
        if (config != null) {
            // A missing key gives the "" default and takes the same -1 path as an empty value. For
            // example, "12" returns 12, while "abc" fails to parse and returns -1.
            String value = config.getValue(xmlKey, "");
            Logger.logDetail(HexDecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 78) + xmlKey + HexDecryptUtils.decrypt(new byte[]{}, 173) + value);
            if (TextUtils.isEmpty(value)) {
                return -1;
            }
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /** Reads the text of the first element with the given tag from an XML file in the app's files directory. */
    public static String readXmlValue(String tagName) {
        Element element;
        // The file sits directly in the app's private files directory under a fixed name, joined
        // with the platform separator.
        String filePath = SdkLifecycleProxy.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 21);
        File file = new File(filePath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // keep the parser from loading external entities
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // the platform parser does not support these features
        }
        // The stream is closed on every path. Any exception, such as a missing file, bad XML or a
        // cast failure, gives null instead of an error.
        try (FileInputStream in = new FileInputStream(file)) {
            String textContent = null;
            Document document = factory.newDocumentBuilder().parse(in);
            // Only descendants of the root element are searched, and the first match in document
            // order wins. With no match, textContent stays null.
            element = (Element) document.getDocumentElement().getElementsByTagName(tagName).item(0);
            if (element != null) {
                textContent = element.getTextContent();
            }
            return textContent;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean checkFlagOne() {
        boolean isSettingTrue = isSettingTrue(HexDecryptUtils.decrypt(new byte[]{}, 255));
        Logger.logDetail(HexDecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 144) + isSettingTrue);
        return isSettingTrue;
    }

    /**
     * Only a stored 0 gives false. A missing or unparsable value becomes -1 and so counts as true,
     * as does any other number, such as 5.
     */
    public static boolean isSettingTrue(String key) {
        return getIntSetting(key) != 0;
    }

    /**
     * If the thread is interrupted, the stack trace is printed and the method returns early
     * without waiting the full time.
     */
    public static void sleepQuietly(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static boolean checkFlagTwo() {
        boolean isSettingTrue = isSettingTrue(HexDecryptUtils.decrypt(new byte[]{}, 85));
        Logger.logDetail(Base64DecryptUtils.decrypt(new byte[]{}, 137), Base64DecryptUtils.decrypt(new byte[]{}, 248) + isSettingTrue);
        return isSettingTrue;
    }
}
