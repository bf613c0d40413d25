package com.garmedor.lexicon.editor;

import com.garmedor.lexicon.tts.NativeWordInfo;
import com.garmedor.locale.gui.GuiLocMan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

/**
 * class for working with data in table view
 */
public final class DictionaryTableModel extends AbstractTableModel{
    private List<NativeWordInfo> entries;
    /**
     * Holds the word of every entry and is used for duplicate checks. Adding, modifying, removing
     * and clearing all update it together with entries.
     */
    private Set<String> words;
    /**
     * These English headers remain only when the list constructor is used. The localising
     * constructor overwrites both elements.
     */
    private final String COLUMNS[] = {
        "Initial word", "New pronunciation"
    };
    private GuiLocMan mLocManager;
    
    /**
     * constructor
     * @param locManager 
     */
    public DictionaryTableModel(GuiLocMan locManager) {
        mLocManager = locManager;
        this.entries = new ArrayList<>();
        this.words = new HashSet<>();
        COLUMNS[0] = mLocManager.getResString("TABLE_ORIGIN_TITLE");
        COLUMNS[1] = mLocManager.getResString("TABLE_NEW_TITLE");
    }
    /**
     * constructor with entries list
     * @param entries list 
     */
    public DictionaryTableModel(List<NativeWordInfo> entries) {
        // The given list is used directly, not copied. A word repeated in it appears once in the
        // set but keeps all its rows.
        this.entries = entries;
        this.words = new HashSet<>();
        for(NativeWordInfo wi : entries) {
            words.add(wi.word);
        }
    }
    /**
     * get number of rows
     */
    @Override
    public int getRowCount() {
        return entries.size();
    }
    /**
     * get two columns
     * @return 
     */
    @Override
    public int getColumnCount() {
        return 2;
    }
    /**
     * get the word or its transcription at the given row and column
     * @param rowIndex
     * @param columnIndex
     * @return word for column 0, transcription otherwise
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        NativeWordInfo wi = entries.get(rowIndex);
        if(columnIndex == 0) {
            return wi.word;
        } else 
            return wi.transcription;
    }
    /**
     * get name of column
     * @param column
     * @return 
     */
    @Override
    public String getColumnName(int column) {
        return COLUMNS[column];
    }
    /**
     * get class which exists in column
     * @param columnIndex
     * @return 
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }
    /**
     * A function for adding a word in list, sort rows
     * @param wi (dataobject which contains word and its transcription) 
     */
    public void addEntry(NativeWordInfo wi) {
        // A word that is already present is ignored. After sorting (entries must be Comparable),
        // indexOf finds the row the entry landed on for the insert event.
        if(!words.contains(wi.word)) {
            entries.add(wi);
            Collections.sort(entries);
            int index = entries.indexOf(wi);
            fireTableRowsInserted(index, index);
            words.add(wi.word);
        } 
    }
    /**
     * A function for adding list of words in List of words
     * @param wiList 
     */
    public void addEntries(List<NativeWordInfo> wiList) {
        for(NativeWordInfo wi : wiList) {
            // Set.add returns false for a word already present, including a repeat within wiList,
            // so only the first occurrence is kept. The batch is sorted once and sends a single
            // full-table event.
            if(words.add(wi.word)) {
                entries.add(wi);
            }
        }
        Collections.sort(entries);
        fireTableDataChanged();
    } 
    /**
     * function for remove chosen word from list
     * @param index 
     */
    public void removeEntry(int index) {
        NativeWordInfo info = entries.get(index);
        entries.remove(index);
        fireTableRowsDeleted(index, index);
        words.remove(info.word);
    }
    /**
     * function for modifying words in list on chosen position, sort rows
     * @param index
     * @param wi 
     */
    public void modifyEntry(int index, NativeWordInfo wi) {
        NativeWordInfo info;
        // Nothing happens if the new word already exists. That includes the word at this same
        // index, so changing only the transcription of a row has no effect here. Sorting can move
        // rows, hence the full-table event.
        if(!words.contains(wi.word)) {
            info = entries.get(index);
            words.remove(info.word);
            entries.set(index, wi);
            Collections.sort(entries);
            fireTableDataChanged();
            words.add(wi.word);
        }
        
    }
    /**
     * function for checking word on repeat 
     * @param word
     * @return true if word already exists
     */
    boolean contains(String word) {
        return words.contains(word);
    }
    /**
     * get position of chosen word
     * @param word
     * @return 
     */
    public int getIndexOf(String word) {
        // Returns -1 when the word is absent. Otherwise it does a linear scan for the first
        // matching row.
        if(contains(word)) {
            for(NativeWordInfo wi : entries) {
                if(wi.word.equals(word))
                    return entries.indexOf(wi);
            }
        }
        return -1;
    }
    /**
     * clear words list
     */
    public void clear() {
        entries.clear();
        words.clear();
        fireTableDataChanged();
    }
    /**
     * get read-only list of entries
     * @return 
     */
    public List<NativeWordInfo> getEntries() {
        // The wrapper cannot be modified but shows later changes to the model.
        return Collections.unmodifiableList(entries);
    }
    /**
     * get entry with chosen position
     * @param index
     * @return 
     */
    NativeWordInfo getEntryAt(int index) {
        return entries.get(index);
    }
    /**
     * set new data on chosen position in list
     * @param index
     * @param wi 
     */
    void setEntryAt(int index, NativeWordInfo wi) {
        entries.set(index, wi);
        Collections.sort(entries);
        fireTableRowsUpdated(index, index);
    }
    
}
