/*
 * Receives the clicked button value from a dialog shown through IDialog.
 */
package net.duohuo.dhroid.dialog;

public interface DialogCallBack {
	void onClick(int what);
}
