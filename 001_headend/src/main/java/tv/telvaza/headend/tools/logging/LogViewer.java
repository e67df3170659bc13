/*
 * Shows a shared, growing list of log lines in a Swing window and redraws it once a second
 * whenever the list grew or a filter changed. updateUI copies the caller's list under its lock,
 * keeps every line, only lines whose category matches, or only lines whose whole text matches, and
 * renders each kept line through getColor and addToTextEditor. getColor turns a line that starts
 * with a level name into a padded, colored header followed by the message. Moving the caret runs
 * showTime, which highlights the line, stores it in lastLine so the next redraw can put the caret
 * back there, and shows how long ago its timestamp was. Focus on the text area pauses redrawing,
 * and the line-count box passes its value to Logger.setForceNumber.
 */
package tv.telvaza.headend.tools.logging;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Timer;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

import tv.telvaza.tools.date.KhorshidiCalendar;

/**
 * A window built once per list; its refresh timer keeps running until the window is disposed.
 */
public class LogViewer extends javax.swing.JFrame {

    private static final long serialVersionUID = 1L;
    /**
     * The caller's own list, kept by reference; updateUI locks on it while copying, so writers
     * that also lock on it are never read halfway.
     */
    private ArrayList<String> lines;

    /**
     * Creates new form LogViewer
     */
    public LogViewer(ArrayList<String> lines, String title) {
	// The reference is stored, not copied, so lines added by the caller later appear on the next
	// refresh.
	this.lines = lines;
	this.initComponents();
	this.setTitle(title + " - Telvaza Log Viewer");
	// Refreshes the view once a second on the event dispatch thread, until the window is disposed.
	final Timer timer = new Timer(1000, new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		updateUI(false);
	    }
	});
	// With no initial delay the first draw happens as soon as the timer starts instead of a second
	// later.
	timer.setInitialDelay(0);
	timer.start();
	// windowClosed fires once the frame is disposed, which DISPOSE_ON_CLOSE does on close;
	// stopping the timer there ends the calls to updateUI.
	addWindowListener(new WindowAdapter() {

	    @Override
	    public void windowClosed(WindowEvent e) {
		timer.stop();
	    }
	});
	setSize(750, 500);
	// 1000 matches the combo box default (index 4 of its list), so the box and Logger agree from
	// the start.
	Logger.setForceNumber(1000);
    }

    private String getLogLineCat(String logLine) {
	try {
	    int startIndex = logLine.indexOf('@') + 1;
	    int endParIndex = logLine.indexOf('\t');
	    return logLine.substring(startIndex, endParIndex);
	} catch (Exception e) {
	    e.printStackTrace();
	    return "";
	}
    }

    /**
     * Needs exactly four tab-separated fields and reads the fourth as milliseconds. A header line
     * from getColor has this shape when the calendar text holds no tab: padded level, category,
     * date text, then the time with trailing spaces that trim removes.
     */
    private long getLogLineTime(String line) {
	try {
	    String[] splits = line.split("\t");
	    if (splits.length != 4)
		return -1;
	    return Long.parseLong(splits[3].trim());
	} catch (Exception e) {
	    return -1;
	}
    }
    /**
     * working blocks a second timed redraw while one is in progress; lastSize and change decide
     * whether a timed redraw has anything new to show.
     */
    private boolean working = false;
    private int lastSize = 0;
    private boolean change = false;

    private void resetTextEditor() {
	characterLeft = 0;
    }
    /**
     * Offset in txaOutput where the next appended text starts, used to place highlights; it must
     * go back to 0 whenever the text is cleared, or highlights land on the wrong characters.
     */
    private int characterLeft = 0;

    /**
     * Appends one rendered entry and paints its first cs[2] characters. For example an
     * 80-character header appended at offset 1200 is highlighted from 1200 to 1280; a plain line
     * has length 0, so its highlight covers nothing.
     */
    private void addToTextEditor(String text) {
	Object[] cs;
	try {
	    cs = getColor(text);
	} catch (Exception e) {
	    // a line that starts with a level name but lacks its fields is shown as it is
	    cs = new Object[]{whitePainter, text, 0};
	}
	String t = (String) cs[1];
	try {
	    txaOutput.append(t);

	    DefaultHighlighter.DefaultHighlightPainter painter = (DefaultHighlighter.DefaultHighlightPainter) cs[0];
	    Highlighter h = txaOutput.getHighlighter();
	    int start = characterLeft;
	    int end = characterLeft + (Integer) cs[2];
	    h.addHighlight(start, end, painter);
	    // Advancing by the whole appended text, newline included, keeps characterLeft equal to the
	    // document length for the next entry.
	    characterLeft += t.length();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Synchronized because the timer and any other caller share working, change, lastSize and the
     * text area. A forced call skips the pause, busy and no-change checks.
     */
    synchronized void updateUI(boolean force) {
	// a copy taken under the list's lock, as the logger adds to it from other threads
	ArrayList<String> lines;
	synchronized (this.lines) {
	    lines = new ArrayList<>(this.lines);
	}
	try {
	    if (!force) {
		if (chkNoUpdate.isSelected())
		    return;
		if (working)
		    return;
		// Only the size is compared, so a list that changed without changing size is drawn again
		// only when change is set.
		if ((lastSize == lines.size()) && (!change))
		    return;
	    }
	    working = true;
	    change = false;
	    lastSize = lines.size();
	    // tempLines is refilled with every source line in all modes, filtered or not; addedIndex
	    // is the text line where the next shown entry starts (an entry with a level header takes
	    // two), which is the index needed for getLineStartOffset.
	    tempLines.clear();
	    // When "Always show last Line" is off, the caret is put back on the entry the user last
	    // selected instead of at the end.
	    boolean selectLastLine = !chkShowLastLine.isSelected();
	    int lastSelectedLineIndex = -1;
	    int addedIndex = 0;

	    resetTextEditor();

	    if (rdiNoFilter.isSelected()) {
		txaOutput.setText("");
		for (int i = 0; i < lines.size(); i++) {
		    String line = lines.get(i);
		    tempLines.add(line);
		    addToTextEditor(line + "\n");
		    if (selectLastLine) {
			// Records where this entry begins in the text area when its source text equals the
			// line the caret last picked.
			if (line.equals(lastLine))
			    lastSelectedLineIndex = addedIndex;
		    }
		    // The trailing newline leaves an empty last line, so line count minus one is where the
		    // next entry begins: after "a\n" in an empty area the count is 2 and addedIndex
		    // becomes 1.
		    addedIndex = txaOutput.getLineCount() - 1;
		}
	    } else if (rdiFilterCats.isSelected()) {
		txaOutput.setText("");
		// Matching is a case-insensitive substring test, and an empty filter matches every line.
		String goal = txtFilterCat.getText().toLowerCase();
		for (int i = 0; i < lines.size(); i++) {
		    String line = lines.get(i);
		    tempLines.add(line);
		    String cat = getLogLineCat(line);
		    if (cat.toLowerCase().contains(goal)) {
			addToTextEditor(line + "\n");
			if (selectLastLine) {
			    if (line.equals(lastLine))
				lastSelectedLineIndex = addedIndex;
			}
			addedIndex = txaOutput.getLineCount() - 1;
		    }
		}
	    } else if (rdiAllText.isSelected()) {
		txaOutput.setText("");
		String goal = txtFilterAll.getText().toLowerCase();
		for (int i = 0; i < lines.size(); i++) {
		    String line = lines.get(i);
		    tempLines.add(line);
		    if (line.toLowerCase().contains(goal)) {
			addToTextEditor(line + "\n");
			if (selectLastLine) {
			    if (line.equals(lastLine))
				lastSelectedLineIndex = addedIndex;
			}
			addedIndex = txaOutput.getLineCount() - 1;
		    }
		}
	    }
	    // Placing the caret fires the caret listener, so showTime runs after each redraw and
	    // refreshes lastLine, the yellow band and the time label.
	    if (chkShowLastLine.isSelected()) {
		if (txaOutput.getText().length() > 0)
		    txaOutput.setCaretPosition(txaOutput.getText().length() - 1);
	    } else {
		try {
		    // If no shown entry matched lastLine the index is still -1, getLineStartOffset throws,
		    // and the caret stays where the redraw left it.
		    int caretIndex = txaOutput.getLineStartOffset(lastSelectedLineIndex);
		    txaOutput.setCaretPosition(caretIndex);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    working = false;
	} catch (Exception exp) {
	    exp.printStackTrace();
	}
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

	panel = new javax.swing.JPanel();
	scroll = new javax.swing.JScrollPane();
	txaOutput = new javax.swing.JTextArea();
	txtFilterCat = new javax.swing.JTextField();
	txtFilterAll = new javax.swing.JTextField();
	lblTime = new javax.swing.JLabel();
	lblNumOfLines = new javax.swing.JLabel();
	cmbNumOfLines = new javax.swing.JComboBox<String>();
	rdiAllText = new javax.swing.JRadioButton();
	rdiFilterCats = new javax.swing.JRadioButton();
	rdiNoFilter = new javax.swing.JRadioButton();
	chkShowLastLine = new javax.swing.JCheckBox();
	chkNoUpdate = new javax.swing.JCheckBox();
	chkWrapLines = new javax.swing.JCheckBox();
	jLabel1 = new javax.swing.JLabel();

	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	setTitle("Telvaza Log Viewer");
	getContentPane().setLayout(new GridBagLayout());

	panel.setLayout(new GridBagLayout());

	txaOutput.setEditable(false);
	txaOutput.setColumns(20);
	// Starts wrapped to agree with chkWrapLines, which is also initially selected.
	txaOutput.setLineWrap(true);
	txaOutput.setRows(5);
	txaOutput.addMouseListener(new java.awt.event.MouseAdapter() {

	    @Override
	    public void mouseEntered(java.awt.event.MouseEvent evt) {
		txaOutputMouseEntered(evt);
	    }

	    @Override
	    public void mouseExited(java.awt.event.MouseEvent evt) {
		txaOutputMouseExited(evt);
	    }
	});
	// Every caret move in the output, by the user or by updateUI, runs showTime.
	txaOutput.addCaretListener(new javax.swing.event.CaretListener() {

	    @Override
	    public void caretUpdate(javax.swing.event.CaretEvent evt) {
		txaOutputCaretUpdate(evt);
	    }
	});
	// Focus in the output ticks "No Update" and focus out clears it, so the view holds still while
	// the user reads.
	txaOutput.addFocusListener(new java.awt.event.FocusAdapter() {

	    @Override
	    public void focusGained(java.awt.event.FocusEvent evt) {
		txaOutputFocusGained(evt);
	    }

	    @Override
	    public void focusLost(java.awt.event.FocusEvent evt) {
		txaOutputFocusLost(evt);
	    }
	});
	scroll.setViewportView(txaOutput);

	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 5;
	gridBagConstraints.gridwidth = 4;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.ipadx = 300;
	gridBagConstraints.ipady = 400;
	gridBagConstraints.weightx = 0.1;
	gridBagConstraints.weighty = 0.1;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	panel.add(scroll, gridBagConstraints);

	// The gray text is a hint; the first activation of the field clears it and turns the text
	// black.
	txtFilterCat.setForeground(new Color(204, 204, 204));
	txtFilterCat.setText("filter categories");
	txtFilterCat.addMouseListener(new java.awt.event.MouseAdapter() {

	    @Override
	    public void mouseClicked(java.awt.event.MouseEvent evt) {
		txtFilterCatMouseClicked(evt);
	    }
	});
	txtFilterCat.addCaretListener(new javax.swing.event.CaretListener() {

	    @Override
	    public void caretUpdate(javax.swing.event.CaretEvent evt) {
		txtFilterCatCaretUpdate(evt);
	    }
	});
	txtFilterCat.addActionListener(new java.awt.event.ActionListener() {

	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		txtFilterCatActionPerformed(evt);
	    }
	});
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.gridwidth = 3;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.ipadx = 100;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	panel.add(txtFilterCat, gridBagConstraints);

	txtFilterAll.setForeground(new Color(204, 204, 204));
	txtFilterAll.setText("filter all text");
	txtFilterAll.addMouseListener(new java.awt.event.MouseAdapter() {

	    @Override
	    public void mouseClicked(java.awt.event.MouseEvent evt) {
		txtFilterAllMouseClicked(evt);
	    }
	});
	txtFilterAll.addCaretListener(new javax.swing.event.CaretListener() {

	    @Override
	    public void caretUpdate(javax.swing.event.CaretEvent evt) {
		txtFilterAllCaretUpdate(evt);
	    }
	});
	txtFilterAll.addActionListener(new java.awt.event.ActionListener() {

	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		txtFilterAllActionPerformed(evt);
	    }
	});
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.gridwidth = 3;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.ipadx = 100;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	panel.add(txtFilterAll, gridBagConstraints);

	lblTime.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	lblTime.setText("Select to show Time");
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 6;
	gridBagConstraints.gridwidth = 4;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	panel.add(lblTime, gridBagConstraints);

	lblNumOfLines.setText("number of lines");
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 3;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	panel.add(lblNumOfLines, gridBagConstraints);

	// All entries are numeric strings, so the parseInt in the item handler always succeeds.
	cmbNumOfLines.setModel(new DefaultComboBoxModel<String>(new String[]{"20", "100", "200", "500", "1000", "2000", "5000", "10000"}));
	cmbNumOfLines.setSelectedIndex(4);
	cmbNumOfLines.addItemListener(new java.awt.event.ItemListener() {

	    @Override
	    public void itemStateChanged(java.awt.event.ItemEvent evt) {
		cmbNumOfLinesItemStateChanged(evt);
	    }
	});
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 2;
	gridBagConstraints.gridy = 3;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.anchor = GridBagConstraints.LINE_END;
	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	panel.add(cmbNumOfLines, gridBagConstraints);

	// The three radio buttons are not in a ButtonGroup; each handler sets all three so that only
	// one stays selected.
	rdiAllText.addActionListener(new java.awt.event.ActionListener() {

	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		rdiAllTextActionPerformed(evt);
	    }
	});
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	panel.add(rdiAllText, gridBagConstraints);

	rdiFilterCats.addActionListener(new java.awt.event.ActionListener() {

	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		rdiFilterCatsActionPerformed(evt);
	    }
	});
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	panel.add(rdiFilterCats, gridBagConstraints);

	// No filter is the starting mode, so the first timed redraw shows every line.
	rdiNoFilter.setSelected(true);
	rdiNoFilter.addActionListener(new java.awt.event.ActionListener() {

	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		rdiNoFilterActionPerformed(evt);
	    }
	});
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 2;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.insets = new Insets(0, 1, 0, 1);
	panel.add(rdiNoFilter, gridBagConstraints);

	chkShowLastLine.setSelected(true);
	chkShowLastLine.setText("Always show last Line");
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 3;
	gridBagConstraints.gridy = 4;
	gridBagConstraints.anchor = GridBagConstraints.LINE_END;
	panel.add(chkShowLastLine, gridBagConstraints);

	chkNoUpdate.setText("No Update for Better Reading");
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 3;
	gridBagConstraints.gridy = 3;
	gridBagConstraints.anchor = GridBagConstraints.LINE_END;
	panel.add(chkNoUpdate, gridBagConstraints);

	chkWrapLines.setSelected(true);
	chkWrapLines.setText("Wrap Lines");
	chkWrapLines.addChangeListener(new javax.swing.event.ChangeListener() {

	    @Override
	    public void stateChanged(javax.swing.event.ChangeEvent evt) {
		chkWrapLinesStateChanged(evt);
	    }
	});
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 3;
	gridBagConstraints.gridy = 2;
	gridBagConstraints.anchor = GridBagConstraints.LINE_END;
	panel.add(chkWrapLines, gridBagConstraints);

	jLabel1.setText("No Filter");
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 2;
	panel.add(jLabel1, gridBagConstraints);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 0.5;
	gridBagConstraints.weighty = 1.7;
	getContentPane().add(panel, gridBagConstraints);

	pack();
    }

    /**
     * Item events fire for both the deselected and the newly selected entry, and both calls pass
     * the current selection, so the last call wins.
     */
    private void cmbNumOfLinesItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cmbNumOfLinesItemStateChanged
	Logger.setForceNumber(Integer.parseInt((String) cmbNumOfLines.getSelectedItem()));
    }//GEN-LAST:event_cmbNumOfLinesItemStateChanged
    private boolean firstFilterCatClick = true;

    /**
     * Switches to category filtering and sets change so the next tick redraws. On first use it
     * clears the hint text; selectAll then lets typing replace the current filter. Enter, a click
     * in the field and the radio button all come here.
     */
    private void txtFilterCatActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtFilterCatActionPerformed
	rdiAllText.setSelected(false);
	rdiNoFilter.setSelected(false);
	rdiFilterCats.setSelected(true);
	change = true;
	if (firstFilterCatClick) {
	    txtFilterCat.setForeground(Color.black);
	    txtFilterCat.setText("");
	    firstFilterCatClick = false;
	}
	txtFilterCat.selectAll();
    }//GEN-LAST:event_txtFilterCatActionPerformed

    private void rdiFilterCatsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdiFilterCatsActionPerformed
	// The event argument is never read, so null is passed.
	txtFilterCatActionPerformed(null);
    }//GEN-LAST:event_rdiFilterCatsActionPerformed
    private boolean firstFilterAllClick = true;

    private void txtFilterAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtFilterAllActionPerformed
	rdiAllText.setSelected(true);
	rdiNoFilter.setSelected(false);
	rdiFilterCats.setSelected(false);
	change = true;
	if (firstFilterAllClick) {
	    txtFilterAll.setForeground(Color.black);
	    txtFilterAll.setText("");
	    firstFilterAllClick = false;
	}
	txtFilterAll.selectAll();
    }//GEN-LAST:event_txtFilterAllActionPerformed

    private void rdiAllTextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdiAllTextActionPerformed
	txtFilterAllActionPerformed(null);
    }//GEN-LAST:event_rdiAllTextActionPerformed

    /**
     * Leaves both filter texts as they are; they are only ignored while this mode is selected.
     */
    private void rdiNoFilterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdiNoFilterActionPerformed
	rdiAllText.setSelected(false);
	rdiNoFilter.setSelected(true);
	rdiFilterCats.setSelected(false);
	change = true;
    }//GEN-LAST:event_rdiNoFilterActionPerformed

    private void txtFilterCatMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txtFilterCatMouseClicked
	txtFilterCatActionPerformed(null);
    }//GEN-LAST:event_txtFilterCatMouseClicked

    private void txtFilterAllMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txtFilterAllMouseClicked
	txtFilterAllActionPerformed(null);
    }//GEN-LAST:event_txtFilterAllMouseClicked

    private void txaOutputMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txaOutputMouseEntered
    }//GEN-LAST:event_txaOutputMouseEntered

    private void txaOutputMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txaOutputMouseExited
    }//GEN-LAST:event_txaOutputMouseExited

    /**
     * Checking the box makes timed redraws return early without touching the text or the caret.
     */
    private void txaOutputFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txaOutputFocusGained
	chkNoUpdate.setSelected(true);
    }//GEN-LAST:event_txaOutputFocusGained
    /**
     * Painters for the header band of each level; yellow marks the line under the caret.
     */
    DefaultHighlighter.DefaultHighlightPainter redPainter = new DefaultHighlighter.DefaultHighlightPainter(new Color(250, 128, 114));
    DefaultHighlighter.DefaultHighlightPainter greenPainter = new DefaultHighlighter.DefaultHighlightPainter(Color.green);
    DefaultHighlighter.DefaultHighlightPainter bluePainter = new DefaultHighlighter.DefaultHighlightPainter(new Color(135, 206, 250));
    DefaultHighlighter.DefaultHighlightPainter purplePainter = new DefaultHighlighter.DefaultHighlightPainter(new Color(238, 130, 238));
    DefaultHighlighter.DefaultHighlightPainter whitePainter = new DefaultHighlighter.DefaultHighlightPainter(Color.white);
    DefaultHighlighter.DefaultHighlightPainter yellowPainter = new DefaultHighlighter.DefaultHighlightPainter(Color.yellow);
    /**
     * Paired by index with highlighters: disable red, urgent purple, normal green, many and
     * massive blue, all white. Both arrays must keep the same length and order.
     */
    String[] POSSIBLE_INITIALS = {"disable", "urgent", "normal", "many", "massive", "all"};
    DefaultHighlighter.DefaultHighlightPainter[] highlighters = {redPainter,
	purplePainter, greenPainter, bluePainter, bluePainter, whitePainter};

    /**
     * Returns painter, display text and header length. A line such as "normal@net\t5000\thello"
     * splits at '@' and the two tabs (char 9) into level "normal", category "net" and time 5000,
     * and becomes a padded header, a newline, then "hello". A leveled line without '@' or a second
     * tab throws, which addToTextEditor catches.
     */
    private Object[] getColor(String line) {
	for (int i = 0; i < POSSIBLE_INITIALS.length; i++) {
	    if (line.startsWith(POSSIBLE_INITIALS[i])) {
		String level = line.substring(0, line.indexOf('@'));
		int index = line.indexOf(9);
		String cat = line.substring(line.indexOf('@') + 1, index);
		int index2 = line.indexOf(9, index + 1);
		// The substring starts at the first tab itself; trim removes it before parsing.
		long time = Long.parseLong(line.substring(index, index2).trim());
		KhorshidiCalendar kCal = new KhorshidiCalendar();
		kCal.setEpoch(time);

		// The spaces on both sides widen the highlighted band, and the tabs let getLogLineTime
		// split this header into four fields.
		String header = "                             " + level + " \t " + cat + "\t" + kCal.toString(true) + "\t" + time + "                               ";
		return new Object[]{highlighters[i], header + "\n" + line.substring(index2 + 1), header.length()};
	    }
	}
	// A line with no level prefix is shown unchanged with a zero-length highlight.
	return new Object[]{whitePainter, line, 0};
    }
    private ArrayList<String> tempLines = new ArrayList(10);

    /**
     * Finds the text line under the caret, stores it without its newline, replaces the previous
     * yellow band with one on this line and, if the line carries a time, shows that time and its
     * age. Any failure leaves the label as it was.
     */
    private void showTime() {
	try {
	    int lastCarretPosition = txaOutput.getCaretPosition();
	    int selectedLine = txaOutput.getLineOfOffset(lastCarretPosition);

	    int start = txaOutput.getLineStartOffset(selectedLine);
	    int end = txaOutput.getLineEndOffset(selectedLine);

	    lastLine = txaOutput.getText(start, end - start - 1);

	    Highlighter h = txaOutput.getHighlighter();
	    // lastHighLight is the tag from the previous call; removing it keeps at most one yellow
	    // band.
	    if (lastHighLight != null)
		h.removeHighlight(lastHighLight);
	    lastHighLight = h.addHighlight(start, end, yellowPainter);

	    long date = getLogLineTime(lastLine);
	    if (date == -1)
		return;
	    // Milliseconds are turned into whole seconds for getTimeString, e.g. a difference of
	    // 3725000 ms gives 3725.
	    long diff = System.currentTimeMillis() - date;

	    String diffText = new Date(date) + " : " + getTimeString((int) (diff / 1000)) + " Ago";

	    lblTime.setText(diffText);
	} catch (Exception e) {
	}
    }

    /**
     * Below an hour it gives minutes and seconds; from an hour up, hours and minutes with seconds
     * dropped. 3725 gives "1 Hour and 2 Minutes", 60 gives "1 Minute", 45 gives "45 Seconds", and
     * zero or any negative value gives "".
     */
    public static String getTimeString(int time) {
	String[][] strings = new String[][]{{"Hour", "Hours"},
	{"Minute", "Minutes"}, {"Second", "Seconds"}};
	String andString = "and";
	int firstTokenType, secondTokenType, firstToken, secondToken;
	if (time < 3600) {
	    firstTokenType = 1;
	    secondTokenType = 2;
	    firstToken = time / 60;
	    secondToken = time % 60;
	} else {
	    firstTokenType = 0;
	    secondTokenType = 1;
	    firstToken = time / 3600;
	    secondToken = (time % 3600) / 60;
	}
	StringBuilder builder = new StringBuilder(10);
	if (firstToken > 0) {
	    builder.append(firstToken).append(' ');
	    if (firstToken == 1) {
		builder.append(strings[firstTokenType][0]);
	    } else {
		builder.append(strings[firstTokenType][1]);
	    }
	    builder.append(' ').append(andString).append(' ');
	}
	if (secondToken > 0) {
	    builder.append(secondToken).append(' ');
	    if (secondToken == 1) {
		builder.append(strings[secondTokenType][0]);
	    } else {
		builder.append(strings[secondTokenType][1]);
	    }
	}
	// When the second part is zero the text ends in " and "; removing its five characters turns "1
	// Minute and " into "1 Minute".
	if (builder.toString().endsWith(" " + andString + " ")) {
	    builder.setLength(builder.length() - 2 - andString.length());
	} else if (builder.toString().endsWith(" ")) {
	    builder.setLength(builder.length() - 1);
	}
	return builder.toString();
    }
    /**
     * Written by showTime and read by updateUI to find the entry to return the caret to.
     */
    private String lastLine = null;
    private Object lastHighLight;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox chkNoUpdate;
    private javax.swing.JCheckBox chkShowLastLine;
    private javax.swing.JCheckBox chkWrapLines;
    private javax.swing.JComboBox<String> cmbNumOfLines;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel lblNumOfLines;
    private javax.swing.JLabel lblTime;
    private javax.swing.JPanel panel;
    private javax.swing.JRadioButton rdiAllText;
    private javax.swing.JRadioButton rdiFilterCats;
    private javax.swing.JRadioButton rdiNoFilter;
    private javax.swing.JScrollPane scroll;
    private javax.swing.JTextArea txaOutput;
    private javax.swing.JTextField txtFilterAll;
    private javax.swing.JTextField txtFilterCat;
    // End of variables declaration//GEN-END:variables

    private void txaOutputFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txaOutputFocusLost
	chkNoUpdate.setSelected(false);
    }//GEN-LAST:event_txaOutputFocusLost

    /**
     * Also runs for caret moves made by updateUI, not only by the user.
     */
    private void txaOutputCaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_txaOutputCaretUpdate
	showTime();
    }//GEN-LAST:event_txaOutputCaretUpdate

    /**
     * Every caret move in the field, typing included, sets change so the next tick redraws with
     * the new filter even when the list size is the same.
     */
    private void txtFilterCatCaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_txtFilterCatCaretUpdate
	change = true;
    }//GEN-LAST:event_txtFilterCatCaretUpdate

    private void txtFilterAllCaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_txtFilterAllCaretUpdate
	change = true;
    }//GEN-LAST:event_txtFilterAllCaretUpdate

    /**
     * Takes effect at once on the current text; no redraw is needed.
     */
    private void chkWrapLinesStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_chkWrapLinesStateChanged
	txaOutput.setLineWrap(chkWrapLines.isSelected());
    }//GEN-LAST:event_chkWrapLinesStateChanged
}
