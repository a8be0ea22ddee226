// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.JsonToNBT: parses the text form that NBTBase.toString() writes.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Grammar (lenient, vanilla-like): compound {key:value,...} with optional trailing comma and quoted or bare keys;
 * list [value,...] where each element may carry an "index:" prefix; [I;..] int array, [B;..] byte array;
 * strings in double quotes with backslash escapes; bare tokens: numbers with suffix b/s/L/f/d (no suffix: int, or
 * double when it has a '.' or exponent), true/false as bytes, anything else a string.
 */
public class JsonToNBT {
    private static final String NUM = "[-+]?(?:[0-9]+\\.?[0-9]*|\\.[0-9]+)(?:[eE][-+]?[0-9]+)?";
    private static final String FNUM = "(?:" + NUM + "|[-+]?NaN|[-+]?Infinity)";
    private static final Pattern INT = Pattern.compile("[-+]?[0-9]+");
    private static final Pattern BYTE = Pattern.compile("[-+]?[0-9]+[bB]");
    private static final Pattern SHORT = Pattern.compile("[-+]?[0-9]+[sS]");
    private static final Pattern LONG = Pattern.compile("[-+]?[0-9]+[lL]");
    private static final Pattern FLOAT = Pattern.compile(FNUM + "[fF]");
    private static final Pattern DOUBLE = Pattern.compile(FNUM + "[dD]");
    private static final Pattern DOUBLE_PLAIN = Pattern.compile(NUM);

    private final String s;
    private int pos;

    private JsonToNBT(String s) {
        this.s = s;
    }

    /** Parses one tag; the whole text must be consumed (whitespace aside). */
    public static NBTBase func_150315_a(String text) throws NBTException {
        if (text == null) throw new NBTException("Null text");
        JsonToNBT p = new JsonToNBT(text);
        p.skipWs();
        NBTBase tag = p.value();
        p.skipWs();
        if (p.pos != text.length()) throw p.error("Unexpected trailing text");
        return tag;
    }

    private NBTException error(String msg) {
        return new NBTException(msg + " at " + pos + ": " + (s.length() > 200 ? s.substring(0, 200) + "..." : s));
    }

    private void skipWs() {
        while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++;
    }

    private char peek() throws NBTException {
        if (pos >= s.length()) throw error("Unexpected end");
        return s.charAt(pos);
    }

    private void expect(char c) throws NBTException {
        skipWs();
        if (peek() != c) throw error("Expected '" + c + "'");
        pos++;
    }

    private NBTBase value() throws NBTException {
        skipWs();
        char c = peek();
        if (c == '{') return compound();
        if (c == '[') return listOrArray();
        if (c == '"') return new NBTTagString(quoted());
        return bare(token());
    }

    private NBTTagCompound compound() throws NBTException {
        expect('{');
        NBTTagCompound tag = new NBTTagCompound();
        while (true) {
            skipWs();
            if (peek() == '}') { pos++; return tag; }
            String key = peek() == '"' ? quoted() : keyToken();
            expect(':');
            tag.func_74782_a(key, value());
            skipWs();
            char c = peek();
            if (c == ',') { pos++; continue; }
            if (c == '}') { pos++; return tag; }
            throw error("Expected ',' or '}'");
        }
    }

    private NBTBase listOrArray() throws NBTException {
        expect('[');
        skipWs();
        // The [I;...] and [B;...] array forms are parsed here, but Minecraft 1.7.10 does not read
        // them: there an int array is written and read as a bracketed run of bare integers, and a
        // byte array has no readable text form.
        if (pos + 1 < s.length() && s.charAt(pos + 1) == ';' && (peek() == 'I' || peek() == 'B')) {
            boolean ints = peek() == 'I';
            pos += 2;
            List<Long> vals = new ArrayList<Long>();
            while (true) {
                skipWs();
                if (peek() == ']') { pos++; break; }
                String t = token();
                if (!ints && (t.endsWith("b") || t.endsWith("B"))) t = t.substring(0, t.length() - 1);
                try {
                    vals.add(Long.parseLong(t.startsWith("+") ? t.substring(1) : t));
                } catch (NumberFormatException e) {
                    throw error("Bad array element '" + t + "'");
                }
                skipWs();
                if (peek() == ',') pos++;
                else if (peek() != ']') throw error("Expected ',' or ']'");
            }
            if (ints) {
                int[] a = new int[vals.size()];
                for (int i = 0; i < a.length; i++) a[i] = (int) (long) vals.get(i);
                return new NBTTagIntArray(a);
            }
            byte[] a = new byte[vals.size()];
            for (int i = 0; i < a.length; i++) a[i] = (byte) (long) vals.get(i);
            return new NBTTagByteArray(a);
        }
        // A plain bracketed run of integers such as [1,2,3] becomes a list of int tags here,
        // whereas Minecraft 1.7.10 reads that text as an int array.
        NBTTagList list = new NBTTagList();
        while (true) {
            skipWs();
            if (peek() == ']') { pos++; return list; }
            // optional "index:" prefix
            int save = pos;
            while (pos < s.length() && Character.isDigit(s.charAt(pos))) pos++;
            if (pos > save) {
                skipWs();
                if (pos < s.length() && s.charAt(pos) == ':') pos++;
                else pos = save;
            }
            list.func_74742_a(value());
            skipWs();
            char c = peek();
            if (c == ',') { pos++; continue; }
            if (c == ']') { pos++; return list; }
            throw error("Expected ',' or ']'");
        }
    }

    private String quoted() throws NBTException {
        expect('"');
        StringBuilder sb = new StringBuilder();
        while (true) {
            char c = peek();
            pos++;
            if (c == '"') return sb.toString();
            if (c == '\\') {
                sb.append(peek());
                pos++;
            } else {
                sb.append(c);
            }
        }
    }

    private String keyToken() throws NBTException {
        int start = pos;
        while (pos < s.length() && s.charAt(pos) != ':') pos++;
        if (pos >= s.length()) throw error("Expected ':' after key");
        return s.substring(start, pos).trim();
    }

    private String token() throws NBTException {
        int start = pos;
        while (pos < s.length()) {
            char c = s.charAt(pos);
            if (c == ',' || c == '}' || c == ']') break;
            pos++;
        }
        return s.substring(start, pos).trim();
    }

    private static NBTBase bare(String t) {
        try {
            if (BYTE.matcher(t).matches()) return new NBTTagByte(Byte.parseByte(strip(t)));
            if (SHORT.matcher(t).matches()) return new NBTTagShort(Short.parseShort(strip(t)));
            if (LONG.matcher(t).matches()) return new NBTTagLong(Long.parseLong(strip(t)));
            if (FLOAT.matcher(t).matches()) return new NBTTagFloat(Float.parseFloat(t.substring(0, t.length() - 1)));
            if (DOUBLE.matcher(t).matches()) return new NBTTagDouble(Double.parseDouble(t.substring(0, t.length() - 1)));
            if (INT.matcher(t).matches()) return new NBTTagInt(Integer.parseInt(t.startsWith("+") ? t.substring(1) : t));
            if (DOUBLE_PLAIN.matcher(t).matches()) return new NBTTagDouble(Double.parseDouble(t));
        } catch (NumberFormatException ignored) {
            // out of range: fall through to a string
        }
        if (t.equalsIgnoreCase("true")) return new NBTTagByte((byte) 1);
        if (t.equalsIgnoreCase("false")) return new NBTTagByte((byte) 0);
        return new NBTTagString(t);
    }

    private static String strip(String t) {
        String r = t.substring(0, t.length() - 1);
        return r.startsWith("+") ? r.substring(1) : r;
    }
}
