// Stand-in for Unity's UnityPlayer (the host engine is not rebuilt). It prints each UnitySendMessage and plays
// the game's part: it reads a call file (one call a line: a method name and its arguments, a HashMap argument as
// a JSON object) and invokes each call on the running activity by name and arity, printing the return value.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(20, 40, 80));
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println("UnitySendMessage " + object + " " + method + " " + message);
    }

    public void destroy() {
        System.out.println("UnityPlayer destroy");
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }

    /** Plays each call of the file on the activity; idle runs the main looper after each call. */
    public static void playCalls(Object target, String callFile, Runnable idle) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(callFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                List<String> tokens = split(line);
                String name = tokens.remove(0);
                System.out.println("call " + line);
                try {
                    Object result = invoke(target, name, tokens);
                    System.out.println("return " + name + " " + show(result));
                } catch (Throwable e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    System.out.println("error " + name + " " + cause);
                }
                idle.run();
            }
        }
    }

    /** Takes the method of that name and arity whose parameters take the arguments, a JSON object as a HashMap first. */
    private static Object invoke(Object target, String name, List<String> args) throws Exception {
        Method best = null;
        Object[] bestValues = null;
        int bestScore = -1;
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.size()) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            int score = 0;
            try {
                for (int i = 0; i < types.length; i++) {
                    values[i] = convert(args.get(i), types[i]);
                    if (args.get(i).startsWith("{") && types[i].isAssignableFrom(HashMap.class)) {
                        score++;
                    }
                }
            } catch (Exception e) {
                continue;
            }
            if (score > bestScore) {
                best = method;
                bestValues = values;
                bestScore = score;
            }
        }
        if (best == null) {
            throw new NoSuchMethodException(name + " with " + args.size() + " arguments");
        }
        Object result = best.invoke(target, bestValues);
        return best.getReturnType() == void.class ? "(void)" : result;
    }

    private static Object convert(String value, Class<?> type) throws Exception {
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(value);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(value);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(value);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(value);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(value);
        } else if (type.isAssignableFrom(HashMap.class)) {
            HashMap<String, String> map = new HashMap<>();
            JSONObject json = new JSONObject(value);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        }
        return value;
    }

    private static String show(Object result) {
        if (result == null) {
            return "null";
        }
        if (result.getClass().isArray()) {
            try {
                return new JSONArray(result).toString();
            } catch (Exception e) {
                return result.toString();
            }
        }
        return result.toString();
    }

    /** Splits on spaces; a {...} JSON object or a "quoted" string is one token. */
    static List<String> split(String line) {
        List<String> tokens = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            char c = line.charAt(i);
            if (c == ' ') {
                i++;
                continue;
            }
            int end;
            if (c == '{') {
                int depth = 0;
                end = i;
                do {
                    char e = line.charAt(end);
                    if (e == '{') {
                        depth++;
                    } else if (e == '}') {
                        depth--;
                    }
                    end++;
                } while (depth > 0 && end < line.length());
                tokens.add(line.substring(i, end));
            } else if (c == '"') {
                end = line.indexOf('"', i + 1);
                end = end < 0 ? line.length() : end;
                tokens.add(line.substring(i + 1, end));
                end++;
            } else {
                end = line.indexOf(' ', i);
                end = end < 0 ? line.length() : end;
                tokens.add(line.substring(i, end));
            }
            i = end;
        }
        return tokens;
    }
}
