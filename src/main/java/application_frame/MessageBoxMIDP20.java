/*
 * Shows a modal message form with an OK button, or OK and Cancel buttons, and returns the user's
 * choice. Show builds the form, makes it current on the MIDlet's display and blocks the calling
 * thread, polling every 500 ms. The wait ends when commandAction records a button in enPressed_
 * and restores the return screen. Each button and the message item have a default command that
 * this form listens for, so selecting either the item or the command ends the wait.
 */
package application_frame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

//レイアウト
//     Spacer
//     メッセージ
//     ボタン
//     その他ほしい場合はSpacerで改行する
public class MessageBoxMIDP20 extends Form implements ItemCommandListener {
	private static final String strBUTTON_OK1 = "   O K   ";
	private static final String strBUTTON_OK2 = "  OK  ";
	private static final String strBUTTON_CANCEL = "Cancel";
	
	private MIDlet Midlet_;
	private Displayable ReturnDisp_;
	private StringItem MessageItem2_;
	private StringItem Button1_;
	private StringItem Button2_;
	private Command SoftKey1_;
	private Command SoftKey2_;
	/**
	 * Any value other than MB_OK gets the OK/Cancel layout.
	 */
	private int enType_;
	
	public class ENUM_MB_TYPE{
		//OKボタンのみ
		static public final int MB_OK = 0x0;
		//OK,Cancelボタン
		static public final int MB_OK_CANCEL = 0x1;
	}
	
	public class ENUM_BTN_TYPE{
		static public final int BTN_NONE = 0x0;
		static public final int BTN_OK = 0x1;
		static public final int BTN_CANCEL = 0x2;
	}

	/**
	 * Returns BTN_NONE until a button or its command has been chosen.
	 */
	public int getPressed(){ return enPressed_; }
	/**
	 * volatile so that the thread polling in show sees the value written in commandAction.
	 */
	private volatile int enPressed_ = ENUM_BTN_TYPE.BTN_NONE;
	
	/**
	 * disp gives the width and height the spacers are sized from and is the screen restored after
	 * a choice.
	 */
	public MessageBoxMIDP20( String str_msg, String str_caption, int en_type, MIDlet midlet, Displayable disp ){
		super( str_caption );
		
		Midlet_ = midlet;
		ReturnDisp_ = disp;
		enType_ = en_type;
		
		if( enType_ == ENUM_MB_TYPE.MB_OK ){
			//OKボタンのみ
			SoftKey1_ = new Command( strBUTTON_OK1, Command.SCREEN, 0 );
			
			//X座標固定、Y座標未確定一行目（何もラベルのないラベル）
			final Spacer spa1 = new Spacer( disp.getWidth(), 1 );
			//メッセージアイテム
			MessageItem2_ = new StringItem( str_msg, "", Item.PLAIN );
			MessageItem2_.setLayout( Item.LAYOUT_2 | Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER );
			MessageItem2_.setDefaultCommand( SoftKey1_ );
			MessageItem2_.setItemCommandListener( this );
			//何もラベルのないラベル
			final Spacer spa2 = new Spacer( disp.getWidth(), 1 );
			//ボタン
			Button1_ =  new StringItem( "", strBUTTON_OK1, Item.BUTTON );
			Button1_.setLayout( Item.LAYOUT_2 | Item.LAYOUT_CENTER );
			Button1_.setDefaultCommand( SoftKey1_ );
			Button1_.setItemCommandListener( this );
			
			// spacer
			//一番上のSpacerは空きスペースの1/5
			spa1.setPreferredSize( disp.getWidth(), 
					Math.max( 0, ( disp.getHeight() - MessageItem2_.getPreferredHeight() - spa2.getPreferredHeight() - Button1_.getPreferredHeight() )/5 ) );
			
			// 間に入ってくるSpacer空きスペースの1/20
			spa2.setPreferredSize( disp.getWidth(), 
					Math.max( 0, ( disp.getHeight() - MessageItem2_.getPreferredHeight() - spa2.getPreferredHeight() - Button1_.getPreferredHeight() )/20 ) );
			
			// 追加
			this.append( spa1 );
			// spa1 is 1/5 and spa2 is 1/20 of the spare height. For a display 300 high, a message
			// 40, a spacer 1 and a button 30, 229 spare gives 45 and 11. If the items are taller
			// than the display the spacers get no height.
			this.append( MessageItem2_ );
			this.append( spa2 );
			this.append( Button1_ );
			
		}else{
			//OK、Cancelボタン
			//ボタン
			SoftKey1_ = new Command( strBUTTON_OK2, Command.SCREEN, 0 );
			// Cancel's command has priority 1, after OK's 0. In this layout the middle spacer
			// keeps its 1-pixel height and only the top spacer is resized.
			SoftKey2_ = new Command( strBUTTON_CANCEL, Command.SCREEN, 1 );
			
			//X座標固定、Y座標未確定一行目（何もラベルのないラベル）
			final Spacer spa1 = new Spacer( disp.getWidth(), 1 );
			//メッセージアイテム
			MessageItem2_ = new StringItem( str_msg, "", Item.PLAIN );
			MessageItem2_.setLayout( Item.LAYOUT_2 | Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER );
			MessageItem2_.setDefaultCommand( SoftKey1_ );
			MessageItem2_.setItemCommandListener( this );
			//何もラベルのないラベル
			final Spacer spa2 = new Spacer( disp.getWidth(), 1 );
			//ボタン
			Button1_ =  new StringItem( "", strBUTTON_OK1, Item.BUTTON );
			Button1_.setLayout( Item.LAYOUT_2 | Item.LAYOUT_CENTER );
			Button1_.setDefaultCommand( SoftKey1_ );
			Button1_.setItemCommandListener( this );
			Button2_ =  new StringItem( "", strBUTTON_CANCEL, Item.BUTTON );
			Button2_.setLayout( Item.LAYOUT_2 | Item.LAYOUT_CENTER );
			Button2_.setDefaultCommand( SoftKey2_ );
			Button2_.setItemCommandListener( this );
			
			// 一番上のSpacer
			spa1.setPreferredSize( disp.getWidth(), 
					Math.max( 0, ( disp.getHeight() - MessageItem2_.getPreferredHeight() - spa2.getPreferredHeight() - Button1_.getPreferredHeight() )/5 ) );
			
			// Add
			this.append( spa1 );
			this.append( MessageItem2_ );
			this.append( spa2 );
			this.append( Button1_ );
			this.append( Button2_ );
		}
	}
	
	/**
	 * 表示
	 * 
	 * @param str_caption キャプション文字列
	 * @param str_msg メッセージ文字列
	 * @param en_type ボタンタイプ
	 * @param midlet MIDlet
	 * @param disp 戻り画面
	 */
	public static int Show( String str_caption, String str_msg, int en_type, MIDlet midlet, Displayable disp ){
		//自身がDisplayAbleを実装しているためこんな書き方
		MessageBoxMIDP20 msg = new MessageBoxMIDP20( str_msg, str_caption, en_type, midlet, disp );
		// Blocks until the user answers and returns BTN_OK or BTN_CANCEL, never BTN_NONE.
		return msg.show();
	}
	
	//Privateメソッド
	private int show(){
		//表示
		Display.getDisplay( Midlet_ ).setCurrent( this );
		
		//ボタンのenPressedがセットされるのを待つ
		while( enPressed_ == ENUM_BTN_TYPE.BTN_NONE ){
			// The waiting thread must not be the one that delivers commandAction, or this loop
			// never ends. An interrupted sleep is ignored and polling continues.
			try{
				Thread.sleep( 500 );
			}catch( Exception e ){
			}
		}
		return enPressed_;
	}
	
	// commandAction for Items
	public void commandAction( Command command, Item displayable ){
		// ok
		if( SoftKey1_ == command || Button1_ == displayable ){
			// Matches the command or the item, so OK chosen by soft key or by button both land
			// here. The flag ends the wait in show within one 500 ms poll.
			enPressed_ = ENUM_BTN_TYPE.BTN_OK;
			//メッセージボックスを破棄し、リターン表示ディバイスに戻す
			Display.getDisplay( Midlet_ ).setCurrent( ReturnDisp_ );
		// cancel
		}else if( SoftKey2_ == command || Button2_ == displayable ){
			// In the OK-only layout SoftKey2_ and Button2_ are null, so only OK yields a result
			// there.
			enPressed_ = ENUM_BTN_TYPE.BTN_CANCEL;
			//メッセージボックスを破棄し、リターン表示ディバイスに戻す
			Display.getDisplay( Midlet_ ).setCurrent( ReturnDisp_ );
		}
	}

}
