/*
 * Keeps application parameters as a list of named values in memory and stores them as a single
 * text record in a MIDP record store. loadStateFromFile reads record 1 and splits it on the
 * separator and terminator strings into ParamElem entries, which it appends to the shared vector.
 * saveStateToFile builds that text back from the vector and writes it to record 1. setParam,
 * getParam and renameParamName find entries by name in the same vector. Record store errors are
 * printed to standard error and are not rethrown.
 */
package application_frame;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/*
	パラメータレコードの読み書き
*/

public class ParamIOMIDP10{

	/********** private blocks **********/
	private java.util.Vector vecParamData_; /* アプリケーションの動作パラメータ */
	/**
	 * With the default separator and terminator, the text "vol=5/name=abc/" holds two entries: vol
	 * with 5 and name with abc.
	 */
	private String strElemSeparate_ = "="; /* 要素の区切り記号 */
	private String strElemEnd_ = "/"; /* 要素の終端記号 */

	/*
		コンストラクター
	*/
	public ParamIOMIDP10() {
		vecParamData_ = new java.util.Vector();
	}

	/*
		要素の区切り文字の配置
		\param str_sep 区切りキャラクター
		\param str_end 終端キャラクター
	*/
	public void setSepratorChar(String str_sep, String str_end) {
		// Load and save both read these fields, so set them before either call. A name or value
		// that contains either string will be split at that point when loaded.
		strElemSeparate_ = str_sep;
		strElemEnd_ = str_end;
	}

	/*
		パラメータ要素
	*/
	public class ParamElem {
		/**
		 * An entry counts as a number when strText_ is empty: saveStateToFile writes strText_ if
		 * it is non-empty and nNum_ otherwise.
		 */
		public String strName_ = ""; /* 項目名称 */
		public int nNum_ = 0;
		public String strText_ = "";

		public ParamElem() {
		}
		public ParamElem(String str_name, int n_num, String str_text) {
			strName_ = str_name;
			nNum_ = n_num;
			strText_ = str_text;
		}
	}

	/*
		ファイルからロード
		\param str_file_name ファイル名
		\return 取得データ数
				　 0：データ無し　または取得失敗
	*/
	public int loadStateFromFile(String str_file_name) {
		int n_counter = 0;
		RecordStore rs = null;
		String str_file_data = "";
		/******* データを取得 *******/
		try {
			rs = RecordStore.openRecordStore(str_file_name, true);
			// Only record 1 is read. If the store was just created by the call above, it has no
			// record 1, so getRecord throws InvalidRecordIDException, str_file_data stays empty,
			// the loop is skipped and the method returns 0.
			str_file_data = new String(rs.getRecord(1));
		}
		catch(RecordStoreFullException err) {
			System.err.println("EXCEPTION: RecordStoreFullException [ type -] recoverable [ locale -] loadStateFromFile() [ info -] レコードストアの空き容量が無い / 復帰可能");
		}
		catch(InvalidRecordIDException err) {
			System.err.println("EXCEPTION: InvalidRecordIDException [ type -] recoverable [ locale -] loadStateFromFile() [ info -] レコードIDが不適切 / 復帰可能");
		}
		catch(RecordStoreNotOpenException err) {
			System.err.println("EXCEPTION: RecordStoreNotOpenException [ type -] recoverable [ locale -] loadStateFromFile() [ info -] レコードストアが開かれていない / 復帰可能");
		}
		catch(RecordStoreException err) {
			System.err.println("EXCEPTION: RecordStoreException [ type -] recoverable [ locale -] loadStateFromFile() [ info -] '" + str_file_name + "' レコードストアへの書き込み失敗(一般的な例外)/ 復帰可能");
		}
		finally {
			// Closing in finally releases the store even after a failed read; errors raised while
			// closing are ignored.
			try { if(rs != null) rs.closeRecordStore(); }
			catch(RecordStoreException err) { }
		}
		/******* 配置準備 *******/
		ParamElem param_elem;
		// Tracing "vol=5/name=abc/": the first pass takes name vol and value 5, parses it to nNum_
		// 5 and leaves "name=abc/". The second pass takes name, fails to parse abc and stores it
		// in strText_. The method returns 2.
		while(str_file_data.length() > 0) {
			param_elem = new ParamElem();
			int n_begin = 0;
			int n_end = 0;
			/******* ELEM の抽出 *******/
			n_end = str_file_data.indexOf(strElemSeparate_, n_begin);
			// Text after the last complete element is dropped: no separator ends the loop here,
			// and no terminator ends it on the following check.
			if(-1 == n_end) { break; }
			param_elem.strName_ = str_file_data.substring(n_begin, n_end);
			n_begin = ++n_end;
			n_end = str_file_data.indexOf(strElemEnd_, n_begin);
			if(-1 == n_end) { break; }
			// Counted before the value is parsed, so every element that has both a separator and a
			// terminator counts, whether it ends up as a number or as text.
			n_counter++;
			try { /* 数値として配置を試みる */
				// Any value that parses as an int comes back as a number, so text saved as "007"
				// loads as nNum_ 7 with an empty strText_.
				param_elem.nNum_ = Integer.parseInt(str_file_data.substring(n_begin, n_end));
			}
			catch (NumberFormatException err) { /* 文字列として配置 */
				param_elem.strText_ = str_file_data.substring(n_begin, n_end);
			}
			/********** データの更新 **********/
			str_file_data = str_file_data.substring(++n_end, str_file_data.length());
			/********** 1要素としてセーブ **********/
			vecParamData_.addElement(param_elem);
		}
		return n_counter;
	}
	/*
		ファイルに書き出す
		\param str_file_name ファイル名
	*/
	public void saveStateToFile(String str_file_name) {
		RecordStore rs = null;
		String str_data = "";
		int n_count = 0;
		/********** データ組み立て **********/
		java.util.Enumeration it = vecParamData_.elements();
		try {
			while(it.hasMoreElements()) {
				ParamElem elem = (ParamElem)it.nextElement();
				str_data += elem.strName_;
				str_data += strElemSeparate_;
				// Text set to "" is written as nNum_. The setter for text has already set that to
				// 0, so the entry reloads as the number 0.
				str_data += elem.strText_.length() > 0 ? elem.strText_ : elem.nNum_;
				str_data += strElemEnd_;
				n_count++;
			}
		}
		catch(java.util.NoSuchElementException err) {
			System.err.println("EXCEPTION: NoSuchElementException [ type -] recoverable [ locale -] saveStateToFile() [ info -] 復帰可能");
		}
		/******* データ セーブ *******/
		try {
			rs = RecordStore.openRecordStore(str_file_name, true);
			/* レコードの割り当て */
			if(rs.getNumRecords() == 0) {
				// On a fresh store addRecord creates the record that later loads read as ID 1, and
				// later saves overwrite it through setRecord.
				rs.addRecord(str_data.getBytes(), 0, str_data.getBytes().length);
			}
			else {
				rs.setRecord(1, str_data.getBytes(), 0, str_data.getBytes().length);
			}
		}
		catch(RecordStoreNotFoundException err) {
			System.err.println("EXCEPTION: RecordStoreNotFoundException [ type -] recoverable [ locale -] saveStateToFile() [ info -] '" + str_file_name + "' レコードストアが見当たらない/ 復帰可能");
		}
		catch(RecordStoreFullException err) {
			System.err.println("EXCEPTION: RecordStoreFullException [ type -] recoverable [ locale -] saveStateToFile() [ info -] レコードストアの空き容量が無い / 復帰可能");
		}
		catch(InvalidRecordIDException err) {
			System.err.println("EXCEPTION: InvalidRecordIDException [ type -] recoverable [ locale -] saveStateToFile() [ info -] レコードIDが不適切 / 復帰可能");
		}
		catch(RecordStoreNotOpenException err) {
			System.err.println("EXCEPTION: RecordStoreNotOpenException [ type -] recoverable [ locale -] saveStateToFile() [ info -] レコードストアが開かれていない / 復帰可能");
		}
		catch(RecordStoreException err) {
			System.err.println("EXCEPTION: RecordStoreException [ type -] recoverable [ locale -] saveStateToFile() [ info -] '" + str_file_name + "' レコードストアへの書き込み失敗(一般的な例外)/ 復帰可能");
		}
		finally {
			try { if(rs != null) rs.closeRecordStore(); }
			catch(RecordStoreException err) { }
		}
	}
	/*
		パラメータセット　FOR TEXT
		\param str_name 要素名
		\param str_text データ
	*/
	public void setParam(String str_name, String str_text) {
		/******* 既に存在した場合は置き換え *******/
		java.util.Enumeration it = vecParamData_.elements();
		try {
			while(it.hasMoreElements()) {
				ParamElem elem = (ParamElem)it.nextElement();
				if(elem.strName_.equals(str_name)) {
					// Clearing nNum_ keeps the entry in text form. The numeric overload below does
					// the reverse by emptying strText_.
					elem.nNum_ = 0;
					elem.strText_ = str_text;
					return;
				}
			}
		}
		catch(java.util.NoSuchElementException err) {
			System.err.println("EXCEPTION: NoSuchElementException [ type -] recoverable [ locale -] setParam() [ info -] 復帰可能");
		}
		/******* 存在しないエレメントを追加 *******/
		vecParamData_.addElement(new ParamElem(str_name, 0, str_text));
	}

	/*
		パラメータセット　FOR NUM
	*/
	public void setParam(String str_name, int n_num) {
		/******* 既に存在した場合は置き換え *******/
		java.util.Enumeration it = vecParamData_.elements();
		try {
			while(it.hasMoreElements()) {
				ParamElem elem = (ParamElem)it.nextElement();
				if(elem.strName_.equals(str_name)) {
					elem.nNum_ = n_num;
					elem.strText_ = "";
					return;
				}
			}
		}
		catch(java.util.NoSuchElementException err) {
			System.err.println("EXCEPTION: NoSuchElementException [ type -] recoverable [ locale -] setParam() [ info -] 復帰可能");
		}
		/******* 存在しないエレメントを追加 *******/
		vecParamData_.addElement(new ParamElem(str_name, n_num, ""));
	}

	/*
		パラメータ取得
	*/
	public ParamElem getParam(String str_name) {
		// When the name is absent, the caller gets a new element holding 0 and "". It is not added
		// to the vector, so it is not saved.
		ParamElem elem_init = new ParamElem(str_name, 0, "");
		return getParamAndInit(elem_init);
	}
	/**
	 * A match returns the stored element itself, so changing its fields changes what the next save
	 * writes. With no match, param is returned unchanged and is not stored.
	 */
	public ParamElem getParamAndInit(ParamElem param) {
		java.util.Enumeration it = vecParamData_.elements();
		try {
			while(it.hasMoreElements()) {
				ParamElem elem = (ParamElem)it.nextElement();
				if(elem.strName_.equals(param.strName_)) {
					return elem;
				}
			}
		}
		catch(java.util.NoSuchElementException err) {
			System.err.println("EXCEPTION: NoSuchElementException [ type -] recoverable [ locale -] getParamAndInit() [ info -] 復帰可能");
		}
		return param;
	}

	/*
		パラメータインデックス名変更
		\param str_name 変更対象項目名
		\param str_new_name 変更後項目名
		\return 成否
	*/
	public boolean renameParamName(String str_name, String str_new_name) {
		java.util.Enumeration it = vecParamData_.elements();
		try {
			while(it.hasMoreElements()) {
				ParamElem elem = (ParamElem)it.nextElement();
				// Only the first entry with that name is renamed, and nothing checks whether
				// str_new_name is already in use.
				if(elem.strName_.equals(str_name)) {
					elem.strName_ = str_new_name;
					return true;
				}
			}
		}
		catch(java.util.NoSuchElementException err) {
			System.err.println("EXCEPTION: NoSuchElementException [ type -] recoverable [ locale -] renameParamName() [ info -] 復帰可能");
		}
		return false;
	}

	/*
		レコードストアの削除
		\param str_file_name 削除対象名称
	*/
	public static void DeleateFile(String str_file_name) {
		try {
			// Removes the whole store, record 1 included.
			RecordStore.deleteRecordStore(str_file_name);
		}
		catch(RecordStoreNotFoundException err) {
			System.err.println("EXCEPTION: RecordStoreNotFoundException [ type -] recoverable [ locale -] ParamIOMIDP10.DeleateFile() [ info -] '" + str_file_name + "' レコードストアが見当たらない/ 復帰可能");
		}
		catch(RecordStoreException err) {
			System.err.println("EXCEPTION: RecordStoreException [ type -] recoverable [ locale -] ParamIOMIDP10.DeleateFile() [ info -] '" + str_file_name + "' レコードストアへの削除失敗(一般的な例外)/ 復帰可能");
		}
	}

	/*
		レコードファイルが存在するかを調べる
		\param str_file_name 対象名称
		\return 存在する場合は TRUE
	*/
	public static boolean IsFileExist(String str_file_name) {
		boolean b_result = false;
		RecordStore rs = null;
		/******* データを取得 *******/
		try {
			// Opening with create set to true makes an empty store when none exists. getRecord(1)
			// then throws InvalidRecordIDException, which is logged, and the method returns false.
			rs = RecordStore.openRecordStore(str_file_name, true);
			if(rs.getRecord(1) != null) {
				b_result = true;
			}
		}
		catch(RecordStoreFullException err) {
			System.err.println("EXCEPTION: RecordStoreFullException [ type -] recoverable [ locale -] loadStateFromFile() [ info -] レコードストアの空き容量が無い / 復帰可能");
		}
		catch(InvalidRecordIDException err) {
			System.err.println("EXCEPTION: InvalidRecordIDException [ type -] recoverable [ locale -] loadStateFromFile() [ info -] レコードIDが不適切 / 復帰可能");
		}
		catch(RecordStoreNotOpenException err) {
			System.err.println("EXCEPTION: RecordStoreNotOpenException [ type -] recoverable [ locale -] loadStateFromFile() [ info -] レコードストアが開かれていない / 復帰可能");
		}
		catch(RecordStoreException err) {
			System.err.println("EXCEPTION: RecordStoreException [ type -] recoverable [ locale -] loadStateFromFile() [ info -] '" + str_file_name + "' レコードストアへの書き込み失敗(一般的な例外)/ 復帰可能");
		}
		finally {
			try { if(rs != null) rs.closeRecordStore(); }
			catch(RecordStoreException err) { }
		}
		return b_result;
	}

}
