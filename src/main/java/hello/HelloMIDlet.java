/*
 * Runs the MIDlet. On first start it puts the game canvas on screen. It builds the About, Option
 * and Select Level forms lazily, the first time a getter asks for one. The canvas opens these
 * forms from its own menu, and this class listens to their commands. It passes the chosen values
 * back to the canvas through comandOption and comandSelectLevel, then returns to the canvas.
 * Commands, forms and items are each created once and cached in fields, so commandAction can tell
 * screens and commands apart by reference.
 */
package hello;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class HelloMIDlet extends MIDlet implements CommandListener {

    /**
     * Set by pauseApp and cleared at the end of startApp, so startApp can tell a first start from
     * a resume.
     */
    private boolean midletPaused = false;
    /**
     * Created together with the MIDlet, so the canvas constructor has already built a level before
     * startApp runs; every form returns to this screen.
     */
    private ShapesCanvas shape = new ShapesCanvas(this);

    public HelloMIDlet(){
     }
    
    
    private void initialize() {
    }

    public void startMIDlet() {
        switchDisplayable (null, shape);
    }

    public void resumeMIDlet() {
    }

    /**
     * With an alert, the platform shows the alert first and moves to nextDisplayable once it is
     * dismissed; without one, nextDisplayable is shown at once.
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        Display display = getDisplay();
        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            display.setCurrent(alert, nextDisplayable);
        }
    }

    /**
     * Dispatches first on the screen and then on the command, because the Ok and Exit Command
     * objects are shared by the Option and Select Level forms. Comparisons are by reference, which
     * works because every screen and command comes from a cached getter.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (displayable == formAbout) {
            if (command == backCommand) {
                switchDisplayable (null, shape);
            }
        } else if (displayable == formOption) {
            if (command == exitCommand) {
                switchDisplayable (null, shape);
            } else if (command == okCommand) {
          
                  // The sound flag is the single element of the MULTIPLE group, the volume is
                  // parsed from the numeric field (default 100), and the skin is the selected
                  // index 0 to 2 of the exclusive group. If the volume does not parse, for example
                  // when the field is empty, no option changes and the canvas is still shown.
                  try {
                  shape.comandOption(
                  choiceSound.isSelected(0),
                  Integer.parseInt(volumeField.getString()),
                  choiceSkin.getSelectedIndex());
                  } catch (NumberFormatException e){
                  }
                switchDisplayable (null, shape);
            }
        } else if (displayable == formSelectLevel) {
            if (command == exitCommand) {
                switchDisplayable (null, shape);
            } else if (command == okCommand) {
                // If the text does not parse, for example when the field is empty, the exception
                // is caught, the level and the field text stay as they were, and the canvas is
                // still shown.
                try {
                 // The field is one-based while the canvas counts from zero, so entering 3 selects
                 // index 2; comandSelectLevel clamps out-of-range results, so entering 0 gives -1,
                 // which becomes 0.
                 int sLevel = Integer.parseInt(levelField.getString())  -1;
                 shape.comandSelectLevel(sLevel);
                 // Reached only after a successful parse, so the form opens empty next time.
                 levelField.setString("");
                } catch (Exception e){
                }

               switchDisplayable (null, shape);
            }


        }
    }
    private Command exitCommand;
    
      
    /**
     * Created on first call and reused after that; the same instance is added to both forms that
     * offer Exit.
     */
    public Command getExitCommand() {
        if (exitCommand == null) {
            exitCommand = new Command ("Exit", Command.EXIT, 0);
        }
        return exitCommand;
    }

   
    private Command okCommand;
    

   /**
    * Shared by the Option and Select Level forms, like the Exit command.
    */
   public Command getOkCommand() {
        if (okCommand == null) {
            
            okCommand = new Command ("Ok", Command.OK, 0);
        }
        return okCommand;
    }



private Alert alert;
    

  public Alert getAlert() {
        if (alert == null) {
            
            alert = new Alert ("Done", "Done ! Enter to next level", null, AlertType.INFO);
            // FOREVER keeps the alert up until the user dismisses it.
            alert.setTimeout(Alert.FOREVER);
            
        }
        return alert;
    }
    
private Form formSelectLevel;
 
 public Form getFormSelectLevel() {
        if (formSelectLevel == null) {
            // The third item carries the maximum-level message that setStringLevel writes before
            // the canvas shows this form.
            formSelectLevel=new Form ("Select Level", new Item[] { getLevelField(), getLevelSeparatorItem(),getMaxLevelItem()});
            formSelectLevel.addCommand(getOkCommand());
            formSelectLevel.addCommand(getExitCommand());
            // Routes Ok and Exit to commandAction, which recognises this form by reference.
            formSelectLevel.setCommandListener(this);
        }
        return formSelectLevel;
    }
    
    
    private TextField levelField;
    
    
    public TextField getLevelField() {
        if (levelField == null) {
            // Numeric entry of at most two characters, holding the one-based level number that
            // commandAction parses.
            levelField = new TextField ("Level :", null,2, TextField.NUMERIC);
            levelField.setLayout(Item.LAYOUT_DEFAULT);
        }
        return levelField;
    }
    
     private Command backCommand;
 
  public Command getBackCommand() {
        if (backCommand == null) {
            
            backCommand = new Command ("Back", Command.BACK, 0);
        }
        return backCommand;
    }
   private StringItem maxLevelItem;
   private StringItem levelSeparatorItem;
   private Form formAbout;
    
  
    
   
     private StringItem companyItem;
     private StringItem emailItem;
     
   private StringItem authorItem;
   /**
    * The About items follow the same create-once pattern as the other getters.
    */
   public StringItem getAuthorItem() {
        if (authorItem == null) {
            authorItem = new StringItem ("Author    :", "A. Developer"  );
        }
        return authorItem;
    }

   public StringItem getCompanyItem() {
        if (companyItem == null) {
            companyItem = new StringItem ("Company :", "Example Studio"  );
        }
        return companyItem;
    }
   
   public StringItem getEmailItem() {
        if (emailItem == null) {
            emailItem = new StringItem ("Email       :", "developer@mail.example"  );
        }
        return emailItem;
    }
   private StringItem versionItem;
   private StringItem aboutSeparatorItem;
   
    public Form getFormAbout() {
        if (formAbout == null) {
            // Only Back is added, and commandAction maps it to a return to the canvas.
            formAbout=new Form ("About", new Item[] { getAuthorItem(),getCompanyItem(),getEmailItem(),getAboutSeparatorItem(), getVersionItem() });
            formAbout.addCommand(getBackCommand());
            formAbout.setCommandListener(this);
        }
        return formAbout;
    }
    
    
     /** Returns an initiliazed instance of versionItem component.
     * @return the initialized component instance
     */
    public StringItem getVersionItem() {
        if (versionItem == null) {
            versionItem = new StringItem ("Soukuban version 1.0", ""  );
            versionItem.setLayout(Item.LAYOUT_DEFAULT);
        }
        return versionItem;
    }
    
    
    /** Returns an initiliazed instance of aboutSeparatorItem component.
     * @return the initialized component instance
     */
    public StringItem getAboutSeparatorItem() {
        if (aboutSeparatorItem == null) {
            aboutSeparatorItem = new StringItem ("---------------------------------", ""  );
        }
        return aboutSeparatorItem;
    }
   
    /** Returns an initiliazed instance of levelSeparatorItem component.
     * @return the initialized component instance
     */
    public StringItem getLevelSeparatorItem() {
        if (levelSeparatorItem == null) {
            // Acts as a separator between the level field and the message item.
            levelSeparatorItem = new StringItem ("-----------------------------------", "", Item.PLAIN  );
        }
        return levelSeparatorItem;
    }
    
    /** Returns an initiliazed instance of maxLevelItem component.
     * @return the initialized component instance
     */
    public StringItem getMaxLevelItem() {
        if (maxLevelItem == null) {
            // Stays empty until setStringLevel fills it.
            maxLevelItem = new StringItem ("", ""  );
        }
        return maxLevelItem;
    } 
   
    private Form formOption;
    private ChoiceGroup choiceSound;
    private ChoiceGroup choiceSkin;
     public Form getFormOption() {
        if (formOption == null) {
            formOption=new Form ("Option", new Item[] { getChoiceSound(),getVolumeField() , getChoiceSkin() });
            formOption.addCommand(getOkCommand());
            formOption.addCommand(getExitCommand());
            formOption.setCommandListener(this);
        }
        return formOption;
    }
    
     public ChoiceGroup getChoiceSound() {
        if (choiceSound == null) {
            choiceSound =new ChoiceGroup  ("Sound",ChoiceGroup.MULTIPLE);
            choiceSound.append("  ON", null);
            choiceSound.setFitPolicy(ChoiceGroup.TEXT_WRAP_DEFAULT);
            // The group starts unselected, which matches the canvas's initial sound flag of false.
            choiceSound.setSelectedFlags(new boolean[] {false});
            choiceSound.setFont(0, null);
        }
        return choiceSound;
    }
    
     public ChoiceGroup getChoiceSkin() {
        if (choiceSkin == null) {
            choiceSkin =new ChoiceGroup  ("Skin",ChoiceGroup.EXCLUSIVE);
            choiceSkin.append("Standard", null);
            choiceSkin.append("Expand",  null);
            choiceSkin.append("Default",  null);
            
            // Index 0 starts selected, so getSelectedIndex in commandAction yields 0, 1 or 2.
            choiceSkin.setSelectedFlags(new boolean[] { true, false, false });
            choiceSkin.setFont(0, null);
            choiceSkin.setFont(1, null);
            choiceSkin.setFont(2, null);
        }
        return choiceSkin;
    }
    
    
    private TextField volumeField;
    
    public TextField getVolumeField() {
        if (volumeField == null) {
            // Starts at 100 and accepts up to three numeric characters; commandAction parses it as
            // the volume.
            volumeField = new TextField ("Volume ", "100", 3, TextField.NUMERIC);
            // A value of -1 for width and height leaves both sizes to the implementation.
            volumeField.setPreferredSize(-1, -1);
        }
        return volumeField;
    }
  
   /**
    * Creates the item if the Select Level form has not been built yet, so the canvas can set the
    * message first; getMaxLevelItem then returns this same instance with the text already set.
    */
   public void setStringLevel(String s) {
       if (maxLevelItem==null)
           maxLevelItem=new StringItem("", "");
       maxLevelItem.setText(s);
   }
    
    
      
   
   public Display getDisplay() {
        return Display.getDisplay(this);
    }

    
    public void exitMIDlet() {
        // A null displayable asks the platform to move the MIDlet to the background before it is
        // torn down.
        switchDisplayable (null, null);
        destroyApp(true);
        // Called last, after destroyApp, to tell the platform the MIDlet has finished.
        notifyDestroyed();
    }
    
    /**
     * On the first start this shows the canvas; after a pause resumeMIDlet does nothing, so the
     * screen that was current at pause time stays on display.
     */
    public void startApp() {
        if (midletPaused) {
            resumeMIDlet ();
        } else {
            initialize ();
            startMIDlet ();
        }
        midletPaused = false;
    }
    
    public void pauseApp() {
        midletPaused = true;
    }
    
    public void destroyApp(boolean unconditional) {
    }
    
}
