/*
 * Shows a character buffer read-only in a monospaced text window whose File menu offers "Save
 * as..." to write that buffer to a chosen file. The constructor only stores the buffer and
 * encoding and starts a daemon thread, and run builds the text area, menu and window on that
 * thread and then shows it. A menu click goes through actionPerformed to save, which asks for a
 * path and creates missing parent directories. It then hands off to do_save, which encodes with
 * the stored charset, or with the platform default when none is set or the charset is rejected.
 */
package ice.browser;

import ice.debug.Debug;

import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class SourceFrame extends Frame implements WindowListener, ActionListener, Runnable {
    private TextArea 	info;
    private String        enc;
    private Thread   	thread;
    private char[]        buf;
    private MenuItem     msaveas;

    /**
     * Passes no encoding, so a save from this window writes the text in the platform default
     * charset.
     */
    public SourceFrame(Frame parent, char[] sourcechars){
        this(sourcechars, null);
    }

    /**
     * A null encoding means saves use the platform default charset. The window is built by run on
     * the started thread, so it may not be visible yet when the constructor returns.
     */
    public SourceFrame(char[] sourcechars, String encoding){
        super("Page Source");
        enc = encoding;
        buf = sourcechars;
        thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
    }

    public void run() {
        info = new TextArea();
        // The whole buffer is copied into one String for display; buf itself is kept for saving.
        info.append(new String(buf));
        info.setEditable(false);
        info.setFont(new Font("Monospaced", Font.PLAIN, 12));
        add(info);

        msaveas = createMenuItem("Save as...");

        MenuBar mb = new MenuBar();
        setMenuBar(mb);

        Menu mfile = new Menu("File");
        mb.add(mfile);

        mfile.add(msaveas);

        addWindowListener(this);
        setSize(300, 300);
        setVisible(true);
    }

    private MenuItem createMenuItem(String label){
        MenuItem mi = new MenuItem(label);
        mi.addActionListener(this);
        return mi;
    }

    public void actionPerformed(ActionEvent e){
        // Only the save item is handled; events from any other source are ignored.
        if (e.getSource() == msaveas)
            save();
    }

    private void save() {
        String path = chooseFile();
        // A cancelled dialog yields a null path, and then nothing is written.
        if ((path != null) && (buf != null)) {
            File file = new File(path);
            String parent = file.getParent();
            // Missing parent directories are created first so the file can be opened; a path with
            // no parent resolves against the working directory.
            if (parent != null) {
                File pdir = new File(parent);
                if (!pdir.exists())
                    pdir.mkdirs();
            }
            if (file != null)
                do_save(enc, file);
        }
    }

    private void do_save(String encoding, File file) {
        Writer  fw = null;
        FileOutputStream fout  = null;
        try {

            // With no encoding, FileWriter writes in the platform default charset.
            if (encoding == null) {
                fw = new FileWriter(file);
            } else {
                fout  = new FileOutputStream(file);
                fw = new OutputStreamWriter(fout, encoding);
            }

            // On a failure other than a rejected encoding the error is logged, the stream is
            // closed and the save is dropped.
            fw.write(buf, 0, buf.length);
            fw.flush();
            fw.close();
        } catch (UnsupportedEncodingException ue){
            // A rejected charset name closes the byte stream already opened and retries once with
            // a null encoding, which takes the FileWriter path and so cannot raise this exception
            // again.
            if (Debug.ex) Debug.ex(ue);
            if (Debug.trace) Debug.trace("Unsupported encoding: " + encoding + ". Saving with default encoding.");
            try { fout.close(); } catch (Exception e) {}
            do_save(null, file);
        } catch (Exception u){
            if (Debug.ex) Debug.ex(u);
            if (Debug.trace) Debug.trace("Could not save file...");
            try { if (fw != null) fw.close(); } catch (Exception e) {}
        }
    }

    private String chooseFile() {
        FileDialog fd = new FileDialog(this, "Select file to Save:", FileDialog.SAVE);
        fd.show();
        String f = fd.getFile();
        fd.dispose();
        if (f == null)
            return null;
        // The directory from the dialog is joined to the file name without adding a separator.
        return fd.getDirectory() + f;
    }

    public void windowClosing(WindowEvent e){
        // Hiding and then disposing releases the window's native resources; the other listener
        // methods do nothing.
        setVisible(false);
        dispose();
    }

    public void windowClosed(WindowEvent ev){}

    public void windowOpened(WindowEvent ev){}

    public void windowIconified(WindowEvent ev){}

    public void windowDeiconified(WindowEvent ev){}

    public void windowActivated(WindowEvent ev){}

    public void windowDeactivated(WindowEvent ev){}
}
