/*
 * Shows a modal color chooser that pairs a ColorPickerView with a hex text field and reports the
 * choice through ResultCallback. A constructor stores the starting color as both hex and int.
 * Later, createDialog inflates the layout, wires ColorChangedListener and HexTextWatcher so each
 * side updates the other, and adds the buttons. The fields color and currentColor hold the
 * starting value until ColorChangedListener overwrites them, and OkListener hands them to the
 * callback. Every method traces its call when logCalls is set, and traces then rethrows any
 * throwable when logErrors is set.
 */
package com.bravirex.common;

import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bravirex.ui.LayoutIds;
import com.bravirex.ui.ViewIds;

@ClassMeta(clazz = 2649604467815608996L, container = 2649604467815608996L, user = true)
public class ColorPickerDialog extends MessageBox
{
	/**
	 * Receives the outcome: the chosen int color with its hex string from Ok, or 0 and null from
	 * the None button.
	 */
	@ClassMeta(clazz = -5004269045088717280L, container = -5004269045088717280L, user = true)
	public interface ResultCallback
	{
		@MethodMeta(method = -448341269656853900L)
		void onColorSelected(int color, String hexRGB);
	}
	
	/**
	 * Int form of the current selection, kept in step with currentColor by the constructors and
	 * ColorChangedListener.
	 */
	@FieldMeta(field = 1181641520470680395L)
	private int color;
	/**
	 * Hex string the dialog opens with; createDialog feeds it to both the picker view and the text
	 * field.
	 */
	@FieldMeta(field = 3475276076647037375L)
	private String initialColor;
	/**
	 * Hex form of the current selection, passed to the callback on Ok.
	 */
	@FieldMeta(field = 3762520996430831376L)
	private String currentColor;
	@FieldMeta(field = -292040383428914652L)
	private ResultCallback resultCallback;
	@FieldMeta(field = 1799358653644818128L)
	private String title;
	/**
	 * Only the hex-string constructor sets this, so the None button appears only for dialogs built
	 * that way.
	 */
	@FieldMeta(field = -1288152373800961056L)
	private boolean hasNoneButton;
	// Keep the text field and the color view from updating each other in a loop
	@FieldMeta(field = 4156554880504752223L)
	private boolean editingFromText;
	/**
	 * True while ColorChangedListener writes into the text field, so HexTextWatcher ignores that
	 * programmatic edit instead of pushing it back to the view.
	 */
	@FieldMeta(field = 4186264046760253065L)
	private boolean settingEditText;

	@ClassMeta(clazz = 3887953545791346388L, container = 2649604467815608996L, user = true)
	public class OkListener implements DialogInterface.OnClickListener
	{
		@FieldMeta(field = 2039457063929893120L)
		@ContainerRef
		final ColorPickerDialog owner;

		@MethodMeta(method = 108360022577477760L)
		OkListener()
		{
			owner = ColorPickerDialog.this;
		}

		@MethodMeta(method = -905120576248675129L)
		public void onClick(DialogInterface dialog, int which)
		{
			try
			{
				if (logCalls)
					Tracer.traceCallWithTwoArgs(2426715736920900112L, this, dialog, new Integer(which));
				// Dismisses first, then reports owner.color and owner.currentColor. These hold the
				// last value seen by ColorChangedListener or, if nothing changed, the
				// constructor's starting value.
				dialog.dismiss();
				owner.resultCallback.onColorSelected(owner.color, owner.currentColor);
				return;
			}
			catch (Throwable throwable)
			{
				if (logErrors)
					Tracer.traceErrorWithTwoArgs(throwable, 2426715736920900112L, this, dialog, new Integer(which));
				throw throwable;
			}
		}

		@ErrorFlag
		private static boolean logErrors;
		@TraceFlag
		private static boolean logCalls;

		static
		{
			Tracer.registerClass(OkListener.class);
		}
	}


	@ClassMeta(clazz = 3887892604937177595L, container = 2649604467815608996L, user = true)
	public class CancelListener implements DialogInterface.OnClickListener
	{
		@MethodMeta(method = -34675339713281300L)
		CancelListener()
		{
		}

		@MethodMeta(method = -622263015800906025L)
		public void onClick(DialogInterface dialog, int which)
		{
			try
			{
				if (logCalls)
					Tracer.traceCallWithTwoArgs(1246814708383259145L, this, dialog, new Integer(which));
				// Cancels without calling the callback, so the caller gets no result on Cancel.
				dialog.cancel();
				return;
			}
			catch (Throwable throwable)
			{
				if (logErrors)
					Tracer.traceErrorWithTwoArgs(throwable, 1246814708383259145L, this, dialog, new Integer(which));
				throw throwable;
			}
		}

		@TraceFlag
		private static boolean logCalls;
		@ErrorFlag
		private static boolean logErrors;

		static
		{
			Tracer.registerClass(CancelListener.class);
		}
	}


	@ClassMeta(clazz = 3888014486649578475L, container = 2649604467815608996L, user = true)
	public class NoneListener implements DialogInterface.OnClickListener
	{
		@FieldMeta(field = -2707464271144247739L)
		@ContainerRef
		final ColorPickerDialog owner;

		@MethodMeta(method = 81720610657529367L)
		NoneListener()
		{
			owner = ColorPickerDialog.this;
		}

		@MethodMeta(method = 808654690366390892L)
		public void onClick(DialogInterface dialog, int which)
		{
			try
			{
				if (logCalls)
					Tracer.traceCallWithTwoArgs(64443593181810564L, this, dialog, new Integer(which));
				// Reports 0 with a null hex string as the "no color" result; unlike OkListener, it
				// does not dismiss the dialog itself.
				owner.resultCallback.onColorSelected(0, null);
				return;
			}
			catch (Throwable throwable)
			{
				if (logErrors)
					Tracer.traceErrorWithTwoArgs(throwable, 64443593181810564L, this, dialog, new Integer(which));
				throw throwable;
			}
		}

		@ErrorFlag
		private static boolean logErrors;
		@TraceFlag
		private static boolean logCalls;

		static
		{
			Tracer.registerClass(NoneListener.class);
		}
	}


	/**
	 * Pushes text typed into the hex field to the picker view; only onTextChanged acts, and the
	 * other two callbacks just trace.
	 */
	@ClassMeta(clazz = 3887831664087072096L, container = 2649604467815608996L, user = true)
	public class HexTextWatcher implements TextWatcher
	{
		@FieldMeta(field = -2492522019356888224L)
		final ColorPickerView colorView;

		@MethodMeta(method = -216410162005104480L)
		HexTextWatcher(ColorPickerView colorView)
		{
			owner = ColorPickerDialog.this;
			this.colorView = colorView;
		}

		@MethodMeta(method = 4810235020329635935L)
		public void afterTextChanged(Editable editable)
		{
			try
			{
				if (logCalls)
					Tracer.traceCallWithOneArg(3638906623784591393L, this, editable);
				return;
			}
			catch (Throwable throwable)
			{
				if (logErrors)
					Tracer.traceErrorWithOneArg(throwable, 3638906623784591393L, this, editable);
				throw throwable;
			}
		}

		@MethodMeta(method = 1187401018499193468L)
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			try
			{
				if (logCalls)
					Tracer.traceCallWithFourArgs(1830596934681658528L, this, s, new Integer(start), new Integer(count), new Integer(after));
				return;
			}
			catch (Throwable throwable)
			{
				if (logErrors)
					Tracer.traceErrorWithFourArgs(throwable, 1830596934681658528L, this, s, new Integer(start), new Integer(count), new Integer(after));
				throw throwable;
			}
		}

		@MethodMeta(method = -4595652138330262112L)
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			try
			{
				if (logCalls)
					Tracer.traceCallWithFourArgs(-2729822879843132820L, this, s, new Integer(start), new Integer(before), new Integer(count));
				// Skipped while ColorChangedListener is writing the field. Otherwise
				// editingFromText is raised around the view update, so that if the view reports
				// the change back through ColorChangedListener, that listener stores the color
				// without rewriting the text the user is typing.
				if (!owner.settingEditText)
				{
					owner.editingFromText = true;
					colorView.setCurrentColor(s.toString());
					owner.editingFromText = false;
				}
				return;
			}
			catch (Throwable throwable)
			{
				if (logErrors)
					Tracer.traceErrorWithFourArgs(throwable, -2729822879843132820L, this, s, new Integer(start), new Integer(before), new Integer(count));
				throw throwable;
			}
		}

		@FieldMeta(field = 740038576145933565L)
		@ContainerRef
		final ColorPickerDialog owner;
		@ErrorFlag
		private static boolean logErrors;
		@TraceFlag
		private static boolean logCalls;

		static
		{
			Tracer.registerClass(HexTextWatcher.class);
		}
	}


	/**
	 * Receives color changes from the picker view, mirrors them into the text field and stores
	 * them as the dialog's current selection.
	 */
	@ClassMeta(clazz = 3887770723241029891L, container = 2649604467815608996L, user = true)
	public class ColorChangedListener implements ColorPickerView.ColorRunnable
	{
		@MethodMeta(method = -8945585938698970288L)
		ColorChangedListener(EditText editText)
		{
			owner = ColorPickerDialog.this;
			this.editText = editText;
		}

		@MethodMeta(method = 3936204643325502720L)
		public void onColorChanged(int color, String hexRGB)
		{
			try
			{
				if (logCalls)
					Tracer.traceCallWithTwoArgs(-5387899819455754440L, this, new Integer(color), hexRGB);
				// Rewrites the text only when the change did not come from the text field.
				// settingEditText is held for the duration so that HexTextWatcher.onTextChanged,
				// fired by setText, does not feed the same value back to the view.
				if (!owner.editingFromText)
				{
					owner.settingEditText = true;
					editText.setText(hexRGB);
					owner.settingEditText = false;
				}
				// Stored in both cases, so Ok returns the latest color whether it came from the
				// view or from typed text.
				owner.currentColor = hexRGB;
				owner.color = color;
				return;
			}
			catch (Throwable throwable)
			{
				if (logErrors)
					Tracer.traceErrorWithTwoArgs(throwable, -5387899819455754440L, this, new Integer(color), hexRGB);
				throw throwable;
			}
		}

		@FieldMeta(field = 1747501895632241091L)
		@ContainerRef
		final ColorPickerDialog owner;
		@FieldMeta(field = 367414222810915737L)
		final EditText editText;
		@TraceFlag
		private static boolean logCalls;
		@ErrorFlag
		private static boolean logErrors;

		static
		{
			Tracer.registerClass(ColorChangedListener.class);
		}
	}


	/**
	 * Builds a dialog without a None button, starting from an int color converted to hex by
	 * ColorPickerView.colorToHex.
	 */
	@MethodMeta(method = -1244873866877288001L)
	public ColorPickerDialog(String title, int colorValue, ResultCallback resultCallback)
	{
		super();
		try
		{
			if (logCalls)
				Tracer.traceCallWithThreeArgs(1222370413163975881L, null, title, new Integer(colorValue), resultCallback);
			// initialColor and currentColor get the same hex string, while color keeps the
			// caller's int unconverted.
			String hex = initialColor = ColorPickerView.colorToHex(colorValue);
			currentColor = hex;
			color = colorValue;
			this.resultCallback = resultCallback;
			this.title = title;
			return;
		}
		catch (Throwable throwable)
		{
			if (logErrors)
				Tracer.traceErrorWithThreeArgs(throwable, 1222370413163975881L, null, title, new Integer(colorValue), resultCallback);
			throw throwable;
		}
	}


	/**
	 * Builds a dialog with a None button, starting from a hex string.
	 */
	@MethodMeta(method = -1851326871120789552L)
	public ColorPickerDialog(String title, String hexColor, ResultCallback resultCallback)
	{
		super();
		try
		{
			if (logCalls)
				Tracer.traceCallWithThreeArgs(1709014343747098864L, null, title, hexColor, resultCallback);
			// A null hex string falls back to "#000000"; the int color is then derived from
			// whichever string is kept, via ColorPickerView.hexToColor.
			if (hexColor == null)
			{
				initialColor = "#000000";
			}
			else
			{
				initialColor = hexColor;
			}
			String startColor = initialColor;
			currentColor = startColor;
			color = ColorPickerView.hexToColor(startColor);
			this.resultCallback = resultCallback;
			hasNoneButton = true;
			this.title = title;
			return;
		}
		catch (Throwable throwable)
		{
			if (logErrors)
				Tracer.traceErrorWithThreeArgs(throwable, 1709014343747098864L, null, title, hexColor, resultCallback);
			throw throwable;
		}
	}


	/**
	 * Builds the AlertDialog for the given activity, inflating the picker layout afresh on each
	 * call.
	 */
	@Override
	@MethodMeta(method = -61553950938186860L)
	protected Dialog createDialog(Activity activity)
	{
		try
		{
			if (logCalls)
				Tracer.traceCallWithOneArg(324682982038763397L, this, activity);
			View view = LayoutInflater.from(activity).inflate(LayoutIds.colorpicker, null);
			ColorPickerView colorPickerView = (ColorPickerView) view.findViewById(ViewIds.colorpickerColorPickerView);
			EditText editText = (EditText) view.findViewById(ViewIds.colorpickerEditText);
			// The change listener is attached before the initial color is set, so any change the
			// view reports during setup already reaches the text field and the stored color.
			colorPickerView.setOnColorChangedListener(new ColorChangedListener(editText));
			colorPickerView.setInitialColor(initialColor);
			colorPickerView.setCurrentColor(initialColor);
			// The text is set before the watcher is added, so this initial fill is not sent back
			// to the view.
			editText.setText(initialColor);
			editText.addTextChangedListener(new HexTextWatcher(colorPickerView));
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
			builder.setView(view).setCancelable(true).setPositiveButton("Ok", new OkListener()).setNegativeButton("Cancel", new CancelListener());
			// Ok reports the selection and Cancel cancels; None is added only when hasNoneButton
			// is set.
			if (hasNoneButton)
			{
				builder.setNeutralButton("None", new NoneListener());
			}
			builder.setTitle(title);
			android.app.AlertDialog dialog = builder.create();
			dialog.getWindow().setSoftInputMode(2);
			return dialog;
		}
		catch (Throwable throwable)
		{
			if (logErrors)
				Tracer.traceErrorWithOneArg(throwable, 324682982038763397L, this, activity);
			throw throwable;
		}
	}


	@ErrorFlag
	private static boolean logErrors;
	@TraceFlag
	private static boolean logCalls;

	/**
	 * Registers the class with Tracer when it is loaded; each nested class does the same for
	 * itself.
	 */
	static
	{
		Tracer.registerClass(ColorPickerDialog.class);
	}
}
