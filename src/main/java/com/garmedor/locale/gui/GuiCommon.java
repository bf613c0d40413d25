package com.garmedor.locale.gui;

/**
 * Base for named identifier constants. equals is not overridden, so two instances match only by
 * reference, even when their ids are equal.
 */
public class GuiCommon {
	/**
	 * Set once in the constructor. A null id is kept as is and is then what toString returns.
	 */
	private final String id;
	
	/** Object constructor.
	 *
	 * @param anId specifies the identifier for this instance.
	 */
	protected GuiCommon(String anId) {
		id = anId;
	}
	
	/**
	 * The class is final, and its constructor is protected, so instances come from the constants
	 * below or from code in this package.
	 */
	public static final class Actions extends GuiCommon {
		/*
		 * Standard actions.
		 */
	  public static final Actions OK = new Actions("OK");
	  public static final Actions CANCEL = new Actions("CANCEL");
	  public static final Actions YES = new Actions("YES");
	  public static final Actions NO = new Actions("NO");
	  public static final Actions CONTINUE = new Actions("CONTINUE");
	  public static final Actions PLAY = new Actions("PLAY");
	  public static final Actions PAUSE = new Actions("PAUSE");
	  public static final Actions STOP = new Actions("STOP");
	  public static final Actions NEXT = new Actions("NEXT");
	  public static final Actions BACK = new Actions("BACK");
	  public static final Actions OPEN = new Actions("OPEN");
	  public static final Actions CLOSE = new Actions("CLOSE");
	  public static final Actions SAVE = new Actions("SAVE");
	  public static final Actions SAVE_AS = new Actions("SAVE_AS");
	  public static final Actions NEW = new Actions("NEW");
	  public static final Actions BROWSE = new Actions("BROWSE");
	  public static final Actions UNDO = new Actions("UNDO");
	  public static final Actions REDO = new Actions("REDO");
		
		/** Object constructor.
		 *  Is protected, so the instances are only created as the
		 *  constants of this class.
		 *
		 * @param anId specifies the identifier for this instance.
		 */
		protected Actions(String anId) {
			super(anId);
		}
	}

	public static final class Labels extends GuiCommon {
		/*
		 * Standard labels.
		 */
	  public static final Labels VOICE = new Labels("VOICE");
	  public static final Labels SPEED = new Labels("SPEED");
	  public static final Labels SHAPING = new Labels("SHAPING");
	  public static final Labels VOLUME = new Labels("VOLUME");
	  public static final Labels PITCH = new Labels("PITCH");
	  public static final Labels SOURCE = new Labels("SOURCE");
	  public static final Labels DESTINATION = new Labels("DESTINATION");
	  public static final Labels FORMAT = new Labels("FORMAT");
		
		/** Object constructor.
		 *  Is protected, so the instances are only created as the
		 *  constants of this class.
		 *
		 * @param anId specifies the identifier for this instance.
		 */
		protected Labels(String anId) {
			super(anId);
		}
	}

	public static final class Menus extends GuiCommon {
		/*
		 * Standard menues.
		 */
	  public static final Menus FILE = new Menus("FILE");
	  public static final Menus EDIT = new Menus("EDIT");
	  public static final Menus VIEW = new Menus("VIEW");
	  public static final Menus TOOLS = new Menus("TOOLS");
	  public static final Menus HELP = new Menus("HELP");
	  public static final Menus TAG = new Menus("TAG");
	  public static final Menus TAGS = new Menus("TAGS");
		
		/** Object constructor.
		 *  Is protected, so the instances are only created as the
		 *  constants of this class.
		 *
		 * @param anId specifies the identifier for this instance.
		 */
		protected Menus(String anId) {
			super(anId);
		}
	}

  /** Returns the identifier for this instance.
   *
   * @return returns the identifier for this instance.
   */
  public String toString() {
  	// The constant's id is returned unchanged, e.g. Actions.SAVE_AS gives "SAVE_AS".
  	return(id);
  }
}
