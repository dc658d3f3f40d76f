/*
 * HTML editor panel: a JEditorPane in a scroll pane, with a toolbar of formatting buttons above
 * it. Bold, underline and italic use StyledEditorKit action classes, while colour and font/size
 * use the nested actions below. Paste, justification and the bullet list are looked up by name
 * among the editor's own actions. setText and addText put content in, and getText returns the HTML
 * with quotes and newlines rewritten.
 */
package utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit.*;
import javax.swing.text.html.HTMLDocument;

public class PanelTesto extends JPanel {
    public JScrollPane scrollPane;

    public javax.swing.JToolBar jToolBar2;
    public javax.swing.Action boldAction;
    public javax.swing.Action underlineAction;
    public javax.swing.Action italicAction;
    public javax.swing.Action foregroundAction;
    public javax.swing.Action formatTextAction;
    public javax.swing.Action[] actions;
    public javax.swing.Action pasteAction;
    public javax.swing.Action leftAction;
    public javax.swing.Action rightAction;
    public javax.swing.Action centerAction;
    public javax.swing.Action elencoPAction;
    JEditorPane jTextModello;

    public PanelTesto() {

        this.setLayout(new BorderLayout());
        jTextModello = new JEditorPane();

        jTextModello.setContentType("text/html");
        // The property makes the HTML kit ignore a charset meta tag in text given to setText.
        // setPreservesUnknownTags(false) drops tags the parser does not know.
        jTextModello.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE);
        ((HTMLDocument) jTextModello.getDocument()).setPreservesUnknownTags(false);

        scrollPane = new JScrollPane(jTextModello);
        scrollPane.setMinimumSize(new Dimension(300, 200));

        jToolBar2 = new javax.swing.JToolBar();

        boldAction = new BoldAction();
        // Action.NAME becomes the button's text, and the icon is set on the returned button.
        boldAction.putValue(Action.NAME, "Bold");
        JButton b_bold = jToolBar2.add(boldAction);

        // Every icon must be on the classpath: getResource returns null for a missing file, and
        // building the ImageIcon then fails inside the constructor.
        b_bold.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/format-text-bold.png")));

        underlineAction = new UnderlineAction();
        underlineAction.putValue(Action.NAME, "Underline");
        JButton b_underline = jToolBar2.add(underlineAction);
        b_underline.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/format-text-underline.png")));

        italicAction = new ItalicAction();
        italicAction.putValue(Action.NAME, "Italic");
        JButton b_italic = jToolBar2.add(italicAction);
        b_italic.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/format-text-italic.png")));

        foregroundAction = new ForegroundAction();
        foregroundAction.putValue(Action.NAME, "Color");
        JButton b_color = jToolBar2.add(foregroundAction);
        b_color.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/applications-graphics.png")));

        formatTextAction = new FontAndSizeAction();
        formatTextAction.putValue(Action.NAME, "Font and Size");
        JButton b_font = jToolBar2.add(formatTextAction);
        b_font.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/preferences-desktop-font.png")));

        // Paste action from the underlying editor kit
        Hashtable commands = new Hashtable();
        // Maps each action's NAME to the action, with a later duplicate replacing an earlier one.
        // With content type text/html the kit is an HTMLEditorKit, which supplies the names looked
        // up below. Each name must be present, or a null action reaches jToolBar2.add.
        actions = jTextModello.getActions();
        for (int i = 0; i < actions.length; i++) {
            Action a = actions[i];
            commands.put(a.getValue(Action.NAME), a);
        }

        pasteAction = (AbstractAction) commands.get("paste-from-clipboard");
        JButton button = jToolBar2.add(pasteAction);
        // setText replaces the internal action name on the button with a readable label.
        button.setText("Paste");
        button.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-paste.png")));

        leftAction = (AbstractAction) commands.get("left-justify");
        JButton buttonLeft = jToolBar2.add(leftAction);
        buttonLeft.setText("Left");
        buttonLeft.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/format-justify-left.png")));

        rightAction = (AbstractAction) commands.get("right-justify");
        JButton buttonRight = jToolBar2.add(rightAction);
        buttonRight.setText("Right");
        buttonRight.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/format-justify-right.png")));

        centerAction = (AbstractAction) commands.get("center-justify");
        JButton buttonCenter = jToolBar2.add(centerAction);
        buttonCenter.setText("Center");
        buttonCenter.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/format-justify-center.png")));

        // InsertUnorderedList comes from HTMLEditorKit, not the plain styled kit.
        elencoPAction = (AbstractAction) commands.get("InsertUnorderedList");

        JButton buttonList = jToolBar2.add(elencoPAction);
        buttonList.setText("Elenco Puntato");
        buttonList.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/Preferences16.gif")));

        this.add(scrollPane, BorderLayout.CENTER);
        this.add(jToolBar2, BorderLayout.NORTH);

        jTextModello.setSelectionStart(0);

    }

    public void setText(String testo) {
        try {
            jTextModello.setText(testo);
            // The caret goes to the HTML source length, which setSelectionStart clamps to the
            // document length. Any exception is swallowed, e.g. a null testo fails at length()
            // after setText has already run.
            jTextModello.setSelectionStart(testo.length());
        } catch (Exception ex) {
        }
    }

    public String getText() {
        // Doubles each single quote and turns each newline into <br/>, e.g. "l'ora\n" becomes
        // "l''ora<br/>".
        return jTextModello.getText().replaceAll("'", "''").replaceAll("\n", "<br/>");
    }

    public void setEditable(boolean value) {
        jTextModello.setEditable(value);
    }

    /**
     * Enables or disables every toolbar action at once, without touching editability (see
     * setEditable).
     */
    public void abilita_disabilita_pulsanti(boolean value) {
        boldAction.setEnabled(value);
        centerAction.setEnabled(value);
        elencoPAction.setEnabled(value);
        foregroundAction.setEnabled(value);
        formatTextAction.setEnabled(value);
        italicAction.setEnabled(value);
        leftAction.setEnabled(value);
        pasteAction.setEnabled(value);
        rightAction.setEnabled(value);
        underlineAction.setEnabled(value);
        underlineAction.setEnabled(value);
    }

    public JEditorPane getjTextModello() {
        return jTextModello;
    }
    
    /**
     * Inserts the HTML at the end of the paragraph holding the caret, not at the caret. E.g. with
     * the caret in "ab|cd", "<b>x</b>" lands after "cd". Any failure is silently ignored. The same
     * document is then set again on the editor.
     */
    public void addText(String text) {
        HTMLDocument  doc = (HTMLDocument)   getjTextModello().getDocument();
        int pos = jTextModello.getCaretPosition();
        Element e = doc.getParagraphElement( pos );
        try { doc.insertBeforeEnd( e, text ); } catch (Throwable bl) {}
        jTextModello.setDocument( doc );
    }

    /** Colours the selected text with a colour picked from a JColorChooser. */
    static class ForegroundAction extends StyledTextAction {
        ForegroundAction() {
            super("foreground");
        }

        /**
         * The chooser starts from the foreground colour at the caret, and Cancel returns null and
         * changes nothing. Passing false merges the colour with the existing attributes instead of
         * replacing them.
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
            JEditorPane editor = getEditor(e);
            if (editor == null)
                return;
            java.awt.Color colore = javax.swing.JColorChooser.showDialog(editor, "Colore",
                    StyleConstants.getForeground(getStyledEditorKit(editor).getInputAttributes()));
            if (colore == null)
                return;
            MutableAttributeSet attr = new SimpleAttributeSet();
            StyleConstants.setForeground(attr, colore);
            setCharacterAttributes(editor, attr, false);
        }
    }

    /** Sets font family and size of the selected text, chosen in a small dialog. */
    static class FontAndSizeAction extends StyledTextAction {
        FontAndSizeAction() {
            super("font-and-size");
        }

        public void actionPerformed(java.awt.event.ActionEvent e) {
            JEditorPane editor = getEditor(e);
            if (editor == null)
                return;
            AttributeSet corrente = getStyledEditorKit(editor).getInputAttributes();
            javax.swing.JComboBox famiglia = new javax.swing.JComboBox(
                    java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
            famiglia.setSelectedItem(StyleConstants.getFontFamily(corrente));
            javax.swing.JComboBox dimensione = new javax.swing.JComboBox(
                    new Integer[] {8, 9, 10, 11, 12, 14, 16, 18, 20, 24, 28, 36});
            // A size not in the list does not match any item, so the first entry (8) stays
            // selected.
            dimensione.setSelectedItem(StyleConstants.getFontSize(corrente));
            JPanel scelta = new JPanel();
            scelta.add(famiglia);
            scelta.add(dimensione);
            // The chosen family and size are applied only on OK, merged like the colour action.
            if (javax.swing.JOptionPane.showConfirmDialog(editor, scelta, "Font",
                    javax.swing.JOptionPane.OK_CANCEL_OPTION) != javax.swing.JOptionPane.OK_OPTION)
                return;
            MutableAttributeSet attr = new SimpleAttributeSet();
            StyleConstants.setFontFamily(attr, (String) famiglia.getSelectedItem());
            StyleConstants.setFontSize(attr, (Integer) dimensione.getSelectedItem());
            setCharacterAttributes(editor, attr, false);
        }
    }
}
