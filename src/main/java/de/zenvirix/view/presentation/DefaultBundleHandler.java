/*
 * Reads and writes one presentation's description attributes as properties-style bundle entries.
 * Writing sorts the descriptions and their attribute keys and turns each attribute into a line of
 * the form presentationID.descriptionID.attribute=value. It then rewrites the bundle file with
 * that block, framed by comment markers, ahead of every line found outside the old block of the
 * same presentation. Reading filters a ResourceBundle by the presentation ID prefix, groups the
 * matching entries by description ID and replaces the attributes of each description that has
 * entries. The bundle name used for reading comes from the presentation or, failing that, from a
 * UIManager default.
 */
package de.zenvirix.view.presentation;

import de.zenvirix.persistence.ResourceManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.UIManager;

/**
 * The class updates one presention (the one handed in make the calling 
 * client), into one bundle. <br>
 * The actions are 
 * <p>
 * <ul>
 * <li> updateBundle(presentation, url): add all entries for the presentation
 *  to the bundle file specified by the url.
 * <li> updatePresentation(bundle, presentation): from within the presentation
 *   using the bundle, update all of its presentation descriptions.
 * <li> localize - finds the presentation's bundle name
 *  and calls updatePresentation. 
 * </ul>
 */
public class DefaultBundleHandler implements BundleHandler {
    
    /**
     * Adds all entries for the descriptions of the given presentation.
     * This is the core of the bundle handle: 
     * <ul>
     *  <li> any unrelated entries are preserved
     *  <li> any existing entries related to this presentation are replaced
     *    by the new ones.
     *  <li> the output is formatted
     *      - descriptions are sorted
     *      - entries of one description are sorted
     * </ul>
     */
    public void updateBundle(final Presentation presentation,
            final URL url) {
        // A null URL is rejected up front, before any sorting or file access takes place.
        if (url == null) {
            throw new RuntimeException("URL not available: " + url);
        }
        // Descriptions are sorted into a copy so the presentation's own list keeps its order; each
        // sorted description then becomes one list of Entry objects, and descriptions without
        // attributes are dropped.
        List sortedDescriptions = getSortedDescriptions(presentation);
        List entryLists = getEntryLists(sortedDescriptions);
        try {
            // An IOException while reading or rewriting the file reaches the caller unchecked, so
            // a failed write is not taken for an updated bundle.
            updateEntries(entryLists, presentation.getPresentationID(), url);
        } catch (IOException e) {
            throw new RuntimeException("Failed to update bundle: " + url, e);
        }
    }

    /**
     * This method looks up entries for a presentations descriptions in a
     * resource bundle and updates the presentation's descriptions if
     * any are found.
     */
    public void updatePresentation(final ResourceBundle bundle,
            final Presentation presentation) {
        // Without an ID there is no key prefix to match, and without a bundle there is nothing to
        // read, so the presentation is left untouched.
        if (presentation.getPresentationID() == null || bundle == null) {
            return;
        }
        List matches = filter(bundle, presentation);
        // No matching keys means every description keeps its current attributes; only descriptions
        // that get at least one entry are cleared later.
        if (matches.isEmpty()) {
            return;
        }

        // Grouping by description name gives for example {open=[open.text entry, open.mnemonic
        // entry], save=[save.text entry]}, which updateDescriptions then looks up per description
        // ID.
        Map map = map(matches);
        updateDescriptions(map, presentation);
    }

    /**
     * Localizes an entire presentation from its resource bundle.
     */
    public void localize(final Presentation presentation, Class contextClass) {
        // A null name from both the presentation and UIManager skips localization entirely;
        // otherwise the bundle is loaded through ResourceManager relative to contextClass.
        String bundleName = getResourceBundleName(presentation);
        if (bundleName != null) {
            updatePresentation(ResourceManager.getInstance().getResourceBundle(
                bundleName, contextClass),
                presentation);
        }
    }

    /**
     * Returns the resource bundle name for a presentation. 
     * This implementation looks up a UIManager value associated with the key
     * "swingempire.resourceBundle" if the presentation does not have a 
     * specific bundle name.
     * 
     * @param presentation The presentation to return the resource bundle name for
     * @return the resource bundle name for this presentation
     */
    protected String getResourceBundleName(final Presentation presentation) {
        String bundleName = presentation.getResourceBundleName();
        if (bundleName == null) {
            // Fallback for every presentation that sets no bundle name of its own; a non-String
            // value under this key would fail the cast.
            bundleName = (String) UIManager.get("swingempire.resourceBundle");
        }
        return bundleName;
    }

    /**
     * Copies the live description list before sorting, so calling updateBundle does not reorder
     * the presentation.
     */
    private List getSortedDescriptions(final Presentation presentation) {
        List toSort = createList();
        toSort.addAll(presentation.getPresentationDescriptions());
        // Order comes from DescriptionComparator, which compares the string forms of the
        // description IDs with the default-locale Collator.
        Collections.sort(toSort, getDescriptionComparator());
        return toSort;
    }

    private List getEntryLists(final List descriptions) {
        List entries = createList();
        for (Iterator iter = descriptions.iterator(); iter.hasNext();) {
            PresentationDescription descr = (PresentationDescription) iter
                    .next();
            List sorted = getSortedEntries(descr);
            // A description without attribute keys yields an empty list; skipping it keeps
            // writeEntries from emitting anything for it.
            if (!sorted.isEmpty()) {
                entries.add(sorted);
            }
        }
        return entries;
    }

    /**
     * Builds one Entry per attribute, named by the description ID, in ascending key order so the
     * written block comes out the same on every run.
     */
    private List getSortedEntries(final PresentationDescription descr) {
        List description = createList();
        List keys = descr.getAttributeKeys();
        // Natural String order here, unlike the Collator order used for descriptions; for example
        // keys helpText, mnemonic and text stay in that order.
        Collections.sort(keys);
        for (Iterator iter = keys.iterator(); iter.hasNext();) {
            String key = (String) iter.next();

            // The description ID is turned into a string, so with ID open and key text the Entry
            // later writes as open.text followed by the value.
            Object entry = createEntry(descr.getPresentationID(), key, descr
                    .getAttribute(key));
            description.add(entry);
        }
        return description;
    }

    /**
     * Groups the filtered entries into one list per description name, keeping bundle enumeration
     * order within each list; the first entry for a name creates its list.
     */
    private Map map(List matches) {
        Map map = createMap();
        for (Iterator iter = matches.iterator(); iter
                .hasNext();) {
            Entry entry = (Entry) iter.next();
            List values = (List) map.get(entry.descName);
            if (values == null) {
                values = createList();
                map.put(entry.descName, values);
            }
            values.add(entry);
        }
        return map;
    }

    /**
     * Gets all entries from bundle which are related to the presentation
     * as a list of Entries.
     * Entries are related if they are prefixed with the presentation's ID.
     * 
     * Internal helper.
     * 
     * @param bundle
     *            the bundle the get the entires from
     * @param presentation
     *            the presentation to get the entries for
     * @return a List with all entries for the presentation
     */
    private List filter(ResourceBundle bundle, final Presentation presentation) {
        List matches = createList();
        // With presentation ID main the prefix is main. so the key main.open.text passes and
        // leaves open.text for createEntry.
        String prefix = presentation.getPresentationID().toString() + ".";
        for (Enumeration keys = bundle.getKeys(); keys.hasMoreElements();) {
            String key = (String) keys.nextElement();
            if (key.startsWith(prefix)) {
                // Values are read with getString, so a bundle key mapped to a non-String object
                // raises a ClassCastException here.
                Entry entry = createEntry(key.substring(prefix
                    .length()), bundle.getString(key));
                // Keys whose remainder does not reduce to exactly a description and an attribute
                // name are skipped rather than reported.
                if (entry != null) {
                    matches.add(entry);
                }
            }
        }
        return matches;
    }

    /**
     * Splits the key remainder on dots; StringTokenizer ignores empty tokens, so open..text still
     * counts as two tokens, while open.text.extra or a bare open returns null.
     */
    private Entry createEntry(String token, String value) {
        StringTokenizer tokenizer = new StringTokenizer(token, ".");
        if (tokenizer.countTokens() != 2) {
            return null;
        }
        String descName = tokenizer.nextToken();
        String attributeName = tokenizer.nextToken();
        return new Entry(descName, attributeName, value);
    }

    /**
     * Updates the presentation descriptions contained in the presentation with 
     * the given entries. Calls updateDescription for all given entries for each
     * contained description.<br>
     * Precondition: entries are unempty
     * 
     * @param entries Map with entry keys and entry values as List 
     * @param presentation The presentation to be updated
     */
    private void updateDescriptions(Map entries,
            final Presentation presentation) {
        List descriptions = presentation.getPresentationDescriptions();
        for (Iterator iter = descriptions.iterator(); iter.hasNext();) {
            PresentationDescription description = (PresentationDescription) iter
                    .next();
            // The map keys are Strings, so this lookup finds a match only when the description ID
            // equals its string form, as with a String ID; unmatched descriptions are left as they
            // were.
            List entry = (List) entries.get(description.getPresentationID());
            if (entry != null) {
                updateDescription(description, entry);
            }
        }
    }

    /**
     * Updates the attributes of the given presentation description with the given entries. 
     * <br>
     * PRECONDITON: entries unempty
     * 
     * @param descr The presentation description to be updated
     * @param entries Entries describing the attributes to be updated 
     */
    private void updateDescription(PresentationDescription descr,
            List entries) {
        // Clearing first means a matched description ends up with exactly the bundle's attributes;
        // anything it held before but the bundle lacks is gone.
        descr.clearAttributes();
        for (Iterator iter = entries.iterator(); iter.hasNext();) {
            Entry entry = (Entry) iter.next();
            descr.setAttribute(entry.attributeName, entry.value);
        }
    }

    /**
     * Adds all entries related to this presentation to the bundle file denoted by the given URL. 
     * Writes all new entries as a block, followed by all lines of the existing
     * bundle file which are unrelated to this presentation.
     * 
     * @param descriptions the new entries to be added to the bundle, one list per description
     * @param presentationId the ID of the related presentation
     * @param destFile the destination file to be written to
     * @throws IOException
     */
    private void updateEntries(List descriptions, Object presentationId,
            URL destFile) throws IOException {
        // The old file is read completely and closed before getOutput truncates it, so the
        // unrelated lines must be collected first or they would be lost.
        List unrelatedEntries = readUnrelatedLines(presentationId, destFile);
        writeUnrelatedLinesAndEntries(unrelatedEntries, descriptions,
                presentationId, destFile);
    }

    /**
     * Reads all lines of the file outside the marked block of the given presentation.
     * Returns an empty list if the file does not exist.
     */
    private List readUnrelatedLines(Object presentationId, URL destFile)
            throws IOException {
        BufferedReader reader = null;
        try {
            // A missing file is not an error: the result is an empty list and the file will hold
            // only the new block.
            reader = getInput(destFile);
        } catch (FileNotFoundException e) {
            return Collections.EMPTY_LIST;
        }

        List unrelatedEntries = createList();
        // Markers are built exactly as writeIntro and writeFooter build them, so a block written
        // earlier is recognised here; changing one side alone would leave old blocks in place.
        String startFlag = createMarker(presentationId, true);
        String endFlag = createMarker(presentationId, false);
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Any line containing the start marker, commented or not, begins the skipped
                // region; the marker line itself is not kept.
                if (line.indexOf(startFlag) < 0) {
                    unrelatedEntries.add(line);
                } else {
                    // The blank line writeIntro puts before the marker belongs to the block.
                    int last = unrelatedEntries.size() - 1;
                    if (last >= 0 && ((String) unrelatedEntries.get(last)).length() == 0) {
                        unrelatedEntries.remove(last);
                    }
                    // Consumes lines up to and including the end marker; if no end marker follows,
                    // the rest of the file is dropped.
                    skipLinesUntil(endFlag, reader);
                }
            }
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return unrelatedEntries;
    }

    private void skipLinesUntil(final String endFlag, BufferedReader reader)
            throws IOException {
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.indexOf(endFlag) >= 0) {
                return;
            }
        }
    }

    /**
     * Creates the start or end marker of the block belonging to the given presentation.
     */
    public String createMarker(Object presentationId, boolean isStart) {
        // For ID main this yields <main> or </main>, escaped the same way as entry lines so
        // non-ASCII characters in the ID match between writing and reading.
        return saveConvert("<" + (isStart ? "" : "/") + presentationId + ">",
            false);
    }

    private void writeUnrelatedLinesAndEntries(List unrelatedEntries,
            List entries, Object presentationId, URL destFile)
            throws IOException {
        // Opening the output creates or truncates the file, which is why readUnrelatedLines has to
        // finish first.
        BufferedWriter finalWriter = getOutput(destFile);
        try {
            // The new block is written ahead of all preserved lines, so the presentation's section
            // moves to the top of the file on every update.
            writeEntries(entries, presentationId, finalWriter);
            writeLines(unrelatedEntries, finalWriter);
        } finally {
            try {
                finalWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void writeLines(List unrelatedEntries, BufferedWriter finalWriter)
            throws IOException {
        for (Iterator iter = unrelatedEntries.iterator(); iter.hasNext();) {
            String line = (String) iter.next();
            writeLine(line, finalWriter);
        }
        finalWriter.flush();
    }

    private void writeEntries(List descriptions, Object presentationId,
            BufferedWriter finalWriter) throws IOException {
        // Produces a blank line, # <main>, a blank line, one line per attribute grouped by
        // description, then a blank line and # </main>.
        writeIntro(presentationId, finalWriter);
        for (Iterator iter = descriptions.iterator(); iter.hasNext();) {
            List descEntries = (List) iter.next();
            writeEntry(descEntries, presentationId, finalWriter);
        }
        writeFooter(presentationId, finalWriter);
        finalWriter.flush();
    }

    private void writeFooter(Object presentationId, BufferedWriter finalWriter)
            throws IOException {
        finalWriter.newLine();
        writeLine("# " + createMarker(presentationId, false), finalWriter);
    }

    private void writeIntro(Object presentationId, BufferedWriter finalWriter)
            throws IOException {
        finalWriter.newLine();
        writeLine("# " + createMarker(presentationId, true), finalWriter);
        finalWriter.newLine();
    }

    /**
     * Writes the entries of one description to the given writer, one line each,
     * prefixed with the presentation ID. Performs the necessary character escaping.
     * 
     * @param entries
     *            the entries to be written
     * @param presentationId
     *            the ID of the presentation
     * @param writer
     *            the stream to write to
     * @throws IOException
     */
    private void writeEntry(List entries, Object presentationId,
            BufferedWriter writer) throws IOException {
        for (Iterator iter = entries.iterator(); iter.hasNext();) {
            Entry entry = (Entry) iter.next();
            writeLine(saveConvert(entry.getBundleRepresentation(presentationId),
                false), writer);
        }
    }

    private void writeLine(String line, BufferedWriter writer)
            throws IOException {
        writer.write(line);
        writer.newLine();
    }

    private static final String specialSaveChars = " \t\r\n\f";

    /**
     * Converts unicodes to encoded &#92;uxxxx and writes out any of the
     * characters in specialSaveChars with a preceding slash
     * 
     * @see java.util.Properties
     */
    private String saveConvert(String aString, boolean escapeSpace) {
        // Escapes a line for ISO-8859-1 output in the style of java.util.Properties: backslash,
        // tab, newline, carriage return and form feed become two-character escapes, and any char
        // below 0x20 or above 0x7E becomes a six-character unicode escape; the buffer starts at
        // twice the input length and grows as needed.
        int len = aString.length();
        StringBuffer outBuffer = new StringBuffer(len * 2);

        for (int x = 0; x < len; x++) {
            char aChar = aString.charAt(x);
            switch (aChar) {
            case ' ':
                // Only a leading space is escaped when escapeSpace is false, as every caller
                // passes; unescaped, it would be dropped as leading whitespace when the file is
                // loaded.
                if (x == 0 || escapeSpace) {
                    outBuffer.append('\\');
                }
                outBuffer.append(' ');
                break;
            case '\\':
                outBuffer.append('\\');
                outBuffer.append('\\');
                break;
            case '\t':
                outBuffer.append('\\');
                outBuffer.append('t');
                break;
            case '\n':
                outBuffer.append('\\');
                outBuffer.append('n');
                break;
            case '\r':
                outBuffer.append('\\');
                outBuffer.append('r');
                break;
            case '\f':
                outBuffer.append('\\');
                outBuffer.append('f');
                break;
            default:
                if ((aChar < 0x0020) || (aChar > 0x007e)) {
                    outBuffer.append('\\');
                    outBuffer.append('u');
                    // Example: é, which is 0x00E9, is split into the nibbles 0, 0, E and 9 and
                    // written as backslash u00E9.
                    outBuffer.append(toHex((aChar >> 12) & 0xF));
                    outBuffer.append(toHex((aChar >> 8) & 0xF));
                    outBuffer.append(toHex((aChar >> 4) & 0xF));
                    outBuffer.append(toHex(aChar & 0xF));
                } else {
                    if (specialSaveChars.indexOf(aChar) != -1) {
                        outBuffer.append('\\');
                    }
                    outBuffer.append(aChar);
                }
            }
        }
        return outBuffer.toString();
    }

    /**
     * Masks to the low four bits, so any int maps into the 16-entry hexDigit table.
     */
    private static char toHex(int nibble) {
        return hexDigit[(nibble & 0xF)];
    }

    /** A table of hex digits */
    private static final char[] hexDigit = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    private BufferedWriter getOutput(URL url) throws IOException {
        // The URL has to denote a local file.
        File file = toFile(url);
        FileOutputStream fileIn = new FileOutputStream(file);
        // ISO-8859-1 matches getInput and the Properties file format, which is why saveConvert
        // escapes everything above 0x7E.
        OutputStreamWriter streamWriter = new OutputStreamWriter(fileIn,
                "8859_1");
        return new BufferedWriter(streamWriter);

    }

    /**
     * Maps a file URL to its file, decoding escapes such as %20; a URL with unescaped characters,
     * as File.toURL makes, is taken by its plain path.
     */
    private File toFile(URL url) {
        try {
            return new File(url.toURI());
        } catch (URISyntaxException e) {
            return new File(url.getFile());
        }
    }

    /**
     * Delegate to create a reader on the given url.
     * 
     * @param url the url of the input file
     * @return the reader to read from
     * @throws FileNotFoundException
     */

    private BufferedReader getInput(URL url) throws IOException {
        File file = toFile(url);
        // A missing file raises FileNotFoundException here, which readUnrelatedLines treats as an
        // empty bundle.
        FileInputStream fileOut = new FileInputStream(file);
        InputStreamReader streamReader = new InputStreamReader(fileOut,
                "8859_1");
        return new BufferedReader(streamReader);
    }

    /**
     * Created on first use and reused for every later updateBundle call on this handler.
     */
    private Comparator descriptionComparator;

    private Comparator getDescriptionComparator() {
        if (descriptionComparator == null) {
            descriptionComparator = new DescriptionComparator();
        }
        return descriptionComparator;
    }

    /**
     * Comparator to sort Descriptions according to their presentationID.
     * using the default Comparator for strings after converting the
     * presentationIds into Strings.
     *
     */
    public static class DescriptionComparator implements Comparator {

        public int compare(Object object1, Object object2) {
            // Objects that are not descriptions compare equal to everything, so the stable
            // Collections.sort leaves them in their relative position.
            if (!(object1 instanceof PresentationDescription)
                    || !(object2 instanceof PresentationDescription)) {
                return 0;
            }
            Object key1 = ((PresentationDescription) object1)
                    .getPresentationID();
            Object key2 = ((PresentationDescription) object2)
                    .getPresentationID();
            // String.valueOf turns a null ID into the text null, so such a description sorts under
            // that name instead of throwing.
            return Collator.getInstance().compare(String.valueOf(key1),
                String.valueOf(key2));
        }

    }
    
    /**
     * Builds the write-side Entry; the Object return type is cast back to Entry in writeEntry.
     */
    private Object createEntry(Object key, String attribute, String value) {
        return new Entry(String.valueOf(key), attribute, value);
    }
    
    private List createList() {
        return new ArrayList();
    }
    private Map createMap() {
        return new HashMap();
    }

    /**
     * Holds one bundle line split into description name, attribute name and value; the
     * presentation ID is supplied only when writing.
     */
    private static class Entry {
        String descName;

        String attributeName;

        String value;

        public Entry(String name, String attributeName, String val) {
            this.descName = name;
            this.attributeName = attributeName;
            this.value = val;
        }
        private static String del = ".";

        private static String equal = "=";
        public String getBundleRepresentation(Object key) {
            // Example: key main with descName open, attributeName text and value Open gives
            // main.open.text=Open, the exact form filter expects when reading back.
            return String.valueOf(key) + del + toString();
           
        }

        @Override
        public String toString() {
            return descName + del + attributeName + equal + value;
        }

    }

}
