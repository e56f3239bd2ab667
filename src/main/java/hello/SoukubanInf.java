/*
 * Holds the state of a box-pushing puzzle: a grid of tile codes, the player's cell, counts of
 * targets and covered targets, the tile images, and the current and highest level saved in the
 * device record store. The constructor loads the level strings, sizes the grid, loads the default
 * images and restores saved progress. BuildLevel must then fill the grid and locate the player
 * before the Key methods are used. Each Key method changes the grid by one step and records that
 * step so OnUndo can reverse exactly it. writeRecord and readRecords share one record store handle
 * through paired open and close calls.
 */
package hello;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class SoukubanInf {
    /**
     * Handle shared by the record methods; openRecStore sets it and closeRecStore leaves the
     * reference in place.
     */
    private RecordStore rs = null;
    static final String REC_STORE = "db_Sokuban";
    //khai bao mang chua anh
    public Image[] image;
    //bi nho
    public int[][] Level;
    /**
     * Grid size used for both array dimensions and for the number of rows per level; BuildLevel
     * reads that many characters from each row string.
     */
    public int nX = 17;
    public int nY = 17;
    public int nWidth = 18;
    public int nHeight = 18;
    /**
     * Highest level reached; writeRecord raises it and stores it as the second record.
     */
    public int MaxLevel = 0;
    /**
     * Level the grid is built from, stored as the first record.
     */
    public int mLevel = 0;
    /**
     * Boxes standing on targets; it equals nFinish exactly when every target is covered.
     */
    public int nCurent = 0;
    public int nFinish = 0;
    /**
     * Player column and row in Level; the player itself is never stored in the grid.
     */
    public int ICur = 0;
    public int JCur = 0;
    /**
     * Level layouts: Man[level][row] is a string with one digit per column.
     */
    public String[][] Man;
    /**
     * Direction of the last move: 37 left, 38 up, 39 right, 40 down, matching the cases in OnUndo.
     */
    private int Undo = 0;
    /**
     * Kind of the last move: 0 walk, 1 box floor to floor, 2 box onto a target, 3 box off a target
     * onto floor, 4 box target to target.
     */
    private int flagUndo = -1;
    /**
     * True while one move can still be undone; OnUndo and DefineLevel clear it.
     */
    private boolean flagU = false;
    /**
     * Man and Level must exist before BuildLevel runs; readRecords comes last so a saved level
     * replaces the default mLevel of 0.
     */
    public SoukubanInf() {
        InitMan();
        InitLevel();
        InitImage();
        readRecords();
    }
    //mo record store
    public void openRecStore() {
        try {
            // Passing true creates the store if it does not exist; on failure rs keeps its
            // previous value.
            rs = RecordStore.openRecordStore(REC_STORE, true);
        } catch (Exception e) {
        }
    }
    //dong record store
    public void closeRecStore() {
        try {
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }
    // xoa record store
    public void deleteRecStore() {
        // listRecordStores returns null when this suite owns no stores, so deletion is skipped;
        // other failures, such as the store being absent, are swallowed.
        if (RecordStore.listRecordStores() != null) {
            try {
                RecordStore.deleteRecordStore(REC_STORE);
            } catch (Exception e) {
            }
        }
    }
    //add record
    public void writeRecord() {
        //xoa  rs
        deleteRecStore();
        //mo rs
        openRecStore();
        // MaxLevel only grows, so saving while replaying an earlier level keeps the higher mark.
        if (mLevel > MaxLevel) {
            MaxLevel = mLevel;
        }
        // Values are saved as decimal text; for example mLevel 5 with MaxLevel 3 becomes MaxLevel
        // 5 and the records "5" and "5".
        byte[] rec1 = Integer.toString(mLevel).getBytes();
        byte[] rec2 = Integer.toString(MaxLevel).getBytes();
        try {
            // In the freshly recreated store the first add gets ID 1 and the second ID 2, which
            // are the IDs readRecords reads.
            rs.addRecord(rec1, 0, rec1.length);
            rs.addRecord(rec2, 0, rec2.length);
        } catch (Exception e) {
        }
        //dong rs
        closeRecStore();
    }
    //doc record
    public void readRecords() {
        int len;
        byte[] recData1;
        byte[] recData2;

        try {
            openRecStore();
            recData1 = new byte[0];
            recData2 = new byte[0];
            // With fewer than two records, as on a first run, mLevel and MaxLevel keep their
            // current values.
            if (rs.getNumRecords() >= 2) {

                //rec 1
                if (rs.getRecordSize(1) > recData1.length) {
                    // The buffer grows to the record size so getRecord can copy the whole record;
                    // len is the number of bytes copied.
                    recData1 = new byte[rs.getRecordSize(1)];
                }
                len = rs.getRecord(1, recData1, 0);
                // Parses the decimal text written by writeRecord; a parse failure jumps to the
                // catch and skips the remaining reads.
                mLevel = Integer.parseInt(new String(recData1, 0, len));
                System.out.println(new String(recData1, 0, len));
                //rec 2    
                if (rs.getRecordSize(2) > recData2.length) {
                    recData2 = new byte[rs.getRecordSize(2)];
                }
                len = rs.getRecord(2, recData2, 0);
                MaxLevel = Integer.parseInt(new String(recData2, 0, len));
                System.out.println(new String(recData2, 0, len));
            }
            closeRecStore();
        } catch (Exception e) {
        }
    }
    //xoa toan bo record
    public void deleteRecords() {
        // Works on rs as last opened, so openRecStore must have run first.
        try {
            // so record giam khi xoa nen lay truoc
            int count = rs.getNumRecords();
            for (int i = 1; i <= count; i++) {
                rs.deleteRecord(i);
            }
        } catch (Exception e) {
        }
    }
    //khoi tao level
    private void InitLevel() {
        // Builds an nX by nY grid of zeros for BuildLevel to write into.
        Level = new int[nX][];
        for (int i = 0; i < nX; i++) {
            Level[i] = new int[nY];
            for (int j = 0; j < nY; j++) {
                Level[i][j] = 0;
            }
        }
    }
    

    
    
    //nap anh vao mang
    private void InitImage() {
       
        try {
            // Seven images, indexed 0 to 6, the same files ChangeSkin loads for skin 0; a failed
            // load prints the error and leaves later entries null.
            image = new Image[7];

            image[0] = Image.createImage("/image/bitmap0.PNG");
            image[1] = Image.createImage("/image/bitmap1.PNG");
            image[2] = Image.createImage("/image/bitmap2.PNG");
            image[3] = Image.createImage("/image/bitmap3.PNG");
            image[4] = Image.createImage("/image/bitmap4.PNG");
            image[5] = Image.createImage("/image/bitmap5.PNG");
            image[6] = Image.createImage("/image/bitmap6.PNG");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private int currentSkin = 0;

public void ChangeSkin(int skin) {
    if (skin == currentSkin) {
        return; // Nếu đã ở skin này rồi thì không cần đổi
    }

    // Skins 0, 1 and 2 differ only in images 1 to 6, and image 0 is the same file for all; any
    // other number changes nothing.
    if (skin == 0) {
        try {
            image = new Image[7];
            image[0] = Image.createImage("/image/bitmap0.PNG");
            image[1] = Image.createImage("/image/bitmap1.PNG");
            image[2] = Image.createImage("/image/bitmap2.PNG");
            image[3] = Image.createImage("/image/bitmap3.PNG");
            image[4] = Image.createImage("/image/bitmap4.PNG");
            image[5] = Image.createImage("/image/bitmap5.PNG");
            image[6] = Image.createImage("/image/bitmap6.PNG");
            // currentSkin changes only after all seven loads succeed, so a failed switch is tried
            // again on the next call with the same number.
            currentSkin = skin;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    } else if (skin == 1) {
        try {
            image = new Image[7];
            image[0] = Image.createImage("/image/bitmap0.PNG");
            image[1] = Image.createImage("/image/bitmap11.PNG");
            image[2] = Image.createImage("/image/bitmap22.PNG");
            image[3] = Image.createImage("/image/bitmap33.PNG");
            image[4] = Image.createImage("/image/bitmap44.PNG");
            image[5] = Image.createImage("/image/bitmap55.PNG");
            image[6] = Image.createImage("/image/bitmap66.PNG");
            currentSkin = skin;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    } else if (skin == 2) {
        try {
            image = new Image[7];
            image[0] = Image.createImage("/image/bitmap0.PNG");
            image[1] = Image.createImage("/image/bitmap111.PNG");
            image[2] = Image.createImage("/image/bitmap222.PNG");
            image[3] = Image.createImage("/image/bitmap333.PNG");
            image[4] = Image.createImage("/image/bitmap444.PNG");
            image[5] = Image.createImage("/image/bitmap555.PNG");
            image[6] = Image.createImage("/image/bitmap666.PNG");
            currentSkin = skin;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}


    
    //tao ra man choi
    public void BuildLevel(int nL) {
        //gang gia tri cho Level
        for (int i = 0; i < nX; i++) {
            for (int j = 0; j < nY; j++) {
                Level[i][j] = 0;
            }
        }

        // Character j of row string i becomes Level[j][i]; for example, row 2 reading "1123" gives
        // Level[3][2] = 3. A non-digit, a short row or a null row throws, and that cell becomes 0.
        for (int i = 0; i < nX; i++) {
            for (int j = 0; j < nY; j++) {
                try {
                    Level[j][i] = Integer.parseInt(Man[mLevel][i].substring(j, j + 1));
                } catch (Exception e) {
                    Level[j][i] = 0;
                }
            }
        }
        //2-o trong
        //3-hop
        //4-dich
        //5-vi tri nhan vat
        //6-hop nam tren dich
        DefineLevel();


    }
//xac dinh vi tri hop &vi tri nhan vat

    private void DefineLevel() {
        // Clearing flagU stops OnUndo from applying a move from the previous layout to this one.
        flagU = false;
        nCurent = 0;
        nFinish = 0;

        for (int k = 0; k < nX; k++) {
            for (int l = 0; l < nY; l++) {
                // The start code 5 becomes floor 2, so the grid holds only terrain and boxes while
                // ICur and JCur carry the player.
                if (Level[k][l] == 5) {
                    ICur = k;
                    JCur = l;
                    Level[k][l] = 2;
                }
                if (Level[k][l] == 4) {
                    nFinish++;
                }
                // A covered target counts toward both totals; a layout with two targets, one
                // already covered, starts with nFinish 2 and nCurent 1.
                if (Level[k][l] == 6) {
                    nCurent++;
                    nFinish++;
                }
            }
        }
    }
    //nhan phim mui ten xuong

    public void KeyDowns() {
        // Down increases JCur. The player walks onto floor or target, and a box is pushed only
        // when the cell beyond it is floor or target; anything else leaves all state, undo
        // included, unchanged.
        if ((Level[ICur][JCur + 1] == 2) || (Level[ICur][JCur + 1] == 4)) // neu xung quanh la trong
        {
            JCur++;
            // Undo and flagUndo record direction and kind so OnUndo can restore the two cells and
            // the counter.
            Undo = 40;
            flagUndo = 0;
            flagU = true;
        } else if (Level[ICur][JCur + 1] == 3) {
            // Box from floor: the vacated cell becomes floor, and nCurent rises by one only when
            // the box lands on a target.
            if (Level[ICur][JCur + 2] == 2) {
                Level[ICur][JCur + 1] = 2;
                Level[ICur][JCur + 2] = 3;
                JCur++;
                Undo = 40;
                flagUndo = 1;
                flagU = true;
            } else if (Level[ICur][JCur + 2] == 4) {
                Level[ICur][JCur + 1] = 2;
                Level[ICur][JCur + 2] = 6;
                JCur++;
                nCurent++;
                Undo = 40;
                flagUndo = 2;
                flagU = true;
            }
        } else if (Level[ICur][JCur + 1] == 6) {
            // Box from a target: the vacated cell reverts to target 4, and nCurent drops by one
            // only when the box lands on floor.
            if (Level[ICur][JCur + 2] == 2) {
                Level[ICur][JCur + 1] = 4;
                Level[ICur][JCur + 2] = 3;
                JCur++;
                nCurent--;
                Undo = 40;
                flagUndo = 3;
                flagU = true;
            } else if (Level[ICur][JCur + 2] == 4) {
                Level[ICur][JCur + 1] = 4;
                Level[ICur][JCur + 2] = 6;
                JCur++;
                Undo = 40;
                flagUndo = 4;
                flagU = true;
            }
        }
    }
//up
    public void KeyUps() {
        // Same steps as KeyDowns toward decreasing JCur, recording direction 38.
        if ((Level[ICur][JCur - 1] == 2) || (Level[ICur][JCur - 1] == 4)) {
            JCur--;
            Undo = 38;
            flagUndo = 0;
            flagU = true;
        } else if (Level[ICur][JCur - 1] == 3) {

            if (Level[ICur][JCur - 2] == 2) {
                Level[ICur][JCur - 1] = 2;
                Level[ICur][JCur - 2] = 3;
                JCur--;
                Undo = 38;
                flagUndo = 1;
                flagU = true;
            } else if (Level[ICur][JCur - 2] == 4) {
                Level[ICur][JCur - 1] = 2;
                Level[ICur][JCur - 2] = 6;
                JCur--;
                nCurent++;
                Undo = 38;
                flagUndo = 2;
                flagU = true;
            }
        } else if (Level[ICur][JCur - 1] == 6) {
            if (Level[ICur][JCur - 2] == 2) {
                Level[ICur][JCur - 1] = 4;
                Level[ICur][JCur - 2] = 3;
                JCur--;
                nCurent--;
                Undo = 38;
                flagUndo = 3;
                flagU = true;
            } else if (Level[ICur][JCur - 2] == 4) {
                Level[ICur][JCur - 1] = 4;
                Level[ICur][JCur - 2] = 6;
                JCur--;
                Undo = 38;
                flagUndo = 4;
                flagU = true;
            }
        }
    }
//right
    public void KeyRight() {
        // Same steps as KeyDowns along increasing ICur, recording direction 39.
        if ((Level[ICur + 1][JCur] == 2) || (Level[ICur + 1][JCur] == 4)) {
            ICur++;
            Undo = 39;
            flagUndo = 0;
            flagU = true;
        } else if (Level[ICur + 1][JCur] == 3) {
            if (Level[ICur + 2][JCur] == 2) {
                Level[ICur + 1][JCur] = 2;
                Level[ICur + 2][JCur] = 3;
                ICur++;
                Undo = 39;
                flagUndo = 1;
                flagU = true;
            } else if (Level[ICur + 2][JCur] == 4) {
                Level[ICur + 1][JCur] = 2;
                Level[ICur + 2][JCur] = 6;
                ICur++;
                nCurent++;
                Undo = 39;
                flagUndo = 2;
                flagU = true;
            }
        } else if (Level[ICur + 1][JCur] == 6) {
            if (Level[ICur + 2][JCur] == 2) {
                Level[ICur + 1][JCur] = 4;
                Level[ICur + 2][JCur] = 3;
                ICur++;
                nCurent--;
                Undo = 39;
                flagUndo = 3;
                flagU = true;
            } else if (Level[ICur + 2][JCur] == 4) {
                Level[ICur + 1][JCur] = 4;
                Level[ICur + 2][JCur] = 6;
                ICur++;
                Undo = 39;
                flagUndo = 4;
                flagU = true;
            }
        }
    }
//left
    public void KeyLeft() {
        // Same steps toward decreasing ICur, recording direction 37.
        if ((Level[ICur - 1][JCur] == 2) || (Level[ICur - 1][JCur] == 4)) {
            ICur--;
            Undo = 37;
            flagUndo = 0;
            flagU = true;
        } else if (Level[ICur - 1][JCur] == 3) {
            if (Level[ICur - 2][JCur] == 2) {
                Level[ICur - 1][JCur] = 2;
                Level[ICur - 2][JCur] = 3;
                ICur--;
                Undo = 37;
                flagUndo = 1;
                flagU = true;
            } else if (Level[ICur - 2][JCur] == 4) {
                Level[ICur - 1][JCur] = 2;
                Level[ICur - 2][JCur] = 6;
                ICur--;
                nCurent++;
                Undo = 37;
                flagUndo = 2;
                flagU = true;
            }
        } else if (Level[ICur - 1][JCur] == 6) {
            if (Level[ICur - 2][JCur] == 2) {
                Level[ICur - 1][JCur] = 4;
                Level[ICur - 2][JCur] = 3;
                ICur--;
                nCurent--;
                Undo = 37;
                flagUndo = 3;
                flagU = true;
            } else if (Level[ICur - 2][JCur] == 4) {
                Level[ICur - 1][JCur] = 4;
                Level[ICur - 2][JCur] = 6;
                ICur--;
                Undo = 37;
                flagUndo = 4;
                flagU = true;
            }
        }
    }
//hoan tac nut
    public void OnUndo() {
        // Only the single last move can be reversed; clearing flagU makes a second call do nothing
        // until another move succeeds.
        if (flagU == true) {
            flagU = false;
            switch (Undo) {
                // After a left move any pushed box sits at ICur - 1; undo restores that cell and
                // the player's cell, then steps right. For example, flagUndo 2 turns 6 back into
                // target 4, puts box 3 back at ICur and lowers nCurent.
                case 37://trai
                    if (flagUndo == 0) {
                        ICur++;
                    } else if (flagUndo == 1) {
                        Level[ICur - 1][JCur] = 2;
                        Level[ICur][JCur] = 3;
                        ICur++;
                    } else if (flagUndo == 2) {
                        Level[ICur - 1][JCur] = 4;
                        Level[ICur][JCur] = 3;
                        ICur++;
                        nCurent--;
                    } else if (flagUndo == 3) {
                        Level[ICur - 1][JCur] = 2;
                        Level[ICur][JCur] = 6;
                        ICur++;
                        nCurent++;
                    } else if (flagUndo == 4) {
                        Level[ICur - 1][JCur] = 4;
                        Level[ICur][JCur] = 6;
                        ICur++;
                    }
                    break;
                // Up move: the box sits at JCur - 1, and the player steps back down.
                case 38://len
                    if (flagUndo == 0) {
                        JCur++;
                    } else if (flagUndo == 1) {
                        Level[ICur][JCur - 1] = 2;
                        Level[ICur][JCur] = 3;
                        JCur++;
                    } else if (flagUndo == 2) {
                        Level[ICur][JCur - 1] = 4;
                        Level[ICur][JCur] = 3;
                        JCur++;
                        nCurent--;
                    } else if (flagUndo == 3) {
                        Level[ICur][JCur - 1] = 2;
                        Level[ICur][JCur] = 6;
                        JCur++;
                        nCurent++;
                    } else if (flagUndo == 4) {
                        Level[ICur][JCur - 1] = 4;
                        Level[ICur][JCur] = 6;
                        JCur++;
                    }
                    break;
                // Right move: the box sits at ICur + 1, and the player steps back left.
                case 39://phai
                    if (flagUndo == 0) {
                        ICur--;
                    } else if (flagUndo == 1) {
                        Level[ICur + 1][JCur] = 2;
                        Level[ICur][JCur] = 3;
                        ICur--;
                    } else if (flagUndo == 2) {
                        Level[ICur + 1][JCur] = 4;
                        Level[ICur][JCur] = 3;
                        ICur--;
                        nCurent--;
                    } else if (flagUndo == 3) {
                        Level[ICur + 1][JCur] = 2;
                        Level[ICur][JCur] = 6;
                        ICur--;
                        nCurent++;
                    } else if (flagUndo == 4) {
                        Level[ICur + 1][JCur] = 4;
                        Level[ICur][JCur] = 6;
                        ICur--;
                    }
                    break;
                // Down move: the box sits at JCur + 1, and the player steps back up.
                case 40://xuong
                    if (flagUndo == 0) {
                        JCur--;
                    } else if (flagUndo == 1) {
                        Level[ICur][JCur + 1] = 2;
                        Level[ICur][JCur] = 3;
                        JCur--;
                    } else if (flagUndo == 2) {
                        Level[ICur][JCur + 1] = 4;
                        Level[ICur][JCur] = 3;
                        JCur--;
                        nCurent--;
                    } else if (flagUndo == 3) {
                        Level[ICur][JCur + 1] = 2;
                        Level[ICur][JCur] = 6;
                        JCur--;
                        nCurent++;
                    } else if (flagUndo == 4) {
                        Level[ICur][JCur + 1] = 4;
                        Level[ICur][JCur] = 6;
                        JCur--;
                    }
                    break;
            }
        }
    }
    //khoi tao man choi tu lop CreateLevel
    public void InitMan() {
        // Room for 70 levels of nX rows each; CreateLevel's InitMan fills the array passed to it.
        Man = new String[70][nX];
        new CreateLevel().InitMan(Man);
    }
}
