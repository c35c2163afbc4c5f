/*
 * Keeps a static table of named forms, each holding named option strings, and turns it to and from
 * one text line. setOptions creates a form on first use, and getOption and getOptions read it
 * back. delOptions drops a form once its last option is gone. toStore writes each form as its
 * name, '{', then each option as 'name}value`', with '#' after each form, and parse reads that
 * layout back into the same shared table.
 */
package com.tordara.util.personal;

import com.tordara.util.FStringBuilder;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class FormParOptions {
    public static final String DEFAULT = "_default_";

    private FormParOptions() {
    }

    /**
     * Keyed by the form name as given to setOptions or read by parse; Hashtable rejects null keys,
     * so a null formName throws NullPointerException in every lookup.
     */
    private static Hashtable<String, Form> forms = new Hashtable<String, Form>();

    /**
     * Returns null for an unknown form; names come in Hashtable enumeration order, which is not
     * sorted.
     */
    public static String[] getOptions(String formName) {
        Form form = forms.get(formName);
        if (form == null) {
            return null;
        }
        return form.getOptionNames();
    }

    public static String getOption(String formName, String name) {
        Form form = forms.get(formName);
        if (form == null) {
            return null;
        }
        return form.getOption(name);
    }

    public static void delOptions(String formName, String name) {
        Form form = forms.get(formName);
        if (form != null) {
            form.delOptions(name);
            // Removing the last option drops the whole form from the table.
            if (form.options.size() == 0) {
                forms.remove(form.name);
            }
        }
    }

    public static void setOptions(String formName, String name, String options) {
        Form form = forms.get(formName);
        if (form == null) {
            forms.put(formName, new Form(formName, name, options));
        } else {
            form.setOptions(name, options);
        }
    }

    public static String toStore() {
        FStringBuilder sb = new FStringBuilder();
        // Form order follows Hashtable iteration; e.g. form grid with option cols set to a,b is
        // written as 'grid{cols}a,b`#'.
        for (Iterator iter = forms.values().iterator(); iter.hasNext();) {
            sb.append(((Form) iter.next()).toStore()).append('#');
        }
        return sb.toString();
    }

    /**
     * Merges into the table: each '#'-separated form replaces any form of the same name, and forms
     * not in the string stay. Tracing 'grid{cols}a,b`#' gives form grid with option cols whose
     * value is a,b.
     */
    public static void parse(String toParse) {
        StringTokenizer st = new StringTokenizer(toParse, "#");
        while (st.hasMoreElements()) {
            Form form = new Form(st.nextToken());
            forms.put(form.name, form);
        }
    }

    private static class Form {
        String name;
        Hashtable<String, Options> options = new Hashtable<String, Options>();

        public Form(String name, String optName, String options) {
            // A '{' in the form name becomes '(' so it cannot split the name from its options when
            // stored.
            this.name = name.replace('{', '(');
            setOptions(optName, options);
        }

        /**
         * Expects 'name{' followed by at least one character; if nothing follows '{', the second
         * nextToken throws NoSuchElementException.
         */
        public Form(String toParse) {
            StringTokenizer st = new StringTokenizer(toParse, "{");
            this.name = st.nextToken();
            StringTokenizer opts = new StringTokenizer(st.nextToken(), "`");
            while (opts.hasMoreElements()) {
                setOptions(new Options(opts.nextToken()));
            }
        }

        public void setOptions(String name, String options) {
            this.options.put(name, new Options(name, options));
        }

        public void setOptions(Options opt) {
            this.options.put(opt.name, opt);
        }

        public String getOption(String name) {
            if (name == null) {
                return null;
            }
            Options opt = options.get(name);
            if (opt == null) {
                return null;
            }
            return opt.options;
        }

        public void delOptions(String name) {
            options.remove(name);
        }

        public String[] getOptionNames() {
            Vector vector = new Vector();
            Enumeration enumer = options.keys();
            while (enumer.hasMoreElements()) {
                vector.add(enumer.nextElement());
            }
            return (String[]) vector.toArray(new String[vector.size()]);
        }

        public String toStore() {
            FStringBuilder sb = new FStringBuilder();
            sb.append(name).append('{');
            for (Iterator iter = options.values().iterator(); iter.hasNext();) {
                sb.append(((Options) iter.next()).toStore());
            }
            return sb.toString();
        }
    }

    private static class Options {
        String name;
        String options;

        public Options(String name, String options) {
            // '}' and '`' are replaced in both name and value because toStore uses them to end the
            // option name and the option; e.g. a value 'x}y' is kept as 'x)y'.
            this.name = name.replace('}', ')').replace('`', '\'');
            this.options = options.replace('}', ')').replace('`', '\'');
        }

        /**
         * Expects "name}value" with a non-empty name, otherwise nextToken throws
         * NoSuchElementException. An empty value is read back as an empty string.
         */
        public Options(String toParse) {
            StringTokenizer st = new StringTokenizer(toParse, "}");
            name = st.nextToken();
            options = st.hasMoreTokens() ? st.nextToken() : "";
        }

        public String toStore() {
            return name + "}" + this.options + '`';
        }
    }

}
