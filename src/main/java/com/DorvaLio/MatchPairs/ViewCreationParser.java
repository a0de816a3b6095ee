/*
 * Stands in for an XML pull parser whose only real work is in next(): it creates a view from the
 * stored name and attributes with the stored inflater, places it in the caller's one-slot array,
 * then throws. Every other query answers 0, null or false and every setter or input method does
 * nothing, so the parser holds no document state. The four fields are set once in the constructor
 * and never change.
 */
package com.DorvaLio.MatchPairs;

import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class ViewCreationParser implements XmlPullParser {
	
	private final View[] views;
	private final LayoutInflater inflater;
	private final String name;
	private final AttributeSet attrs;
	
	/**
	 * The array and inflater are stored as references, not copies, so a view written into views[0]
	 * by next() is seen by whoever holds the same array.
	 */
	ViewCreationParser(View[] views, LayoutInflater inflater, String name, AttributeSet attrs) {
	
		this.views = views;
		this.inflater = inflater;
		this.name = name;
		this.attrs = attrs;
	}

	@Override
	public void defineEntityReplacementText(String entityName, String replacementText) {

	}

	@Override
	public int getAttributeCount() {
		// Reports no attributes; the index-based getters below return null or false for any index
		// instead of throwing on an out-of-range one.
		return 0;
	}

	@Override
	public String getAttributeName(int index) {
		return null;
	}

	@Override
	public String getAttributeNamespace(int index) {
		return null;
	}

	@Override
	public String getAttributePrefix(int index) {
		return null;
	}

	@Override
	public String getAttributeType(int index) {
		return null;
	}

	@Override
	public String getAttributeValue(int index) {
		return null;
	}

	@Override
	public String getAttributeValue(String namespace, String attributeName) {
		return null;
	}

	@Override
	public int getColumnNumber() {
		return 0;
	}

	@Override
	public int getDepth() {
		return 0;
	}

	@Override
	public int getEventType() {
		// Zero equals XmlPullParser.START_DOCUMENT, so the parser always reports being at the
		// start of the document.
		return 0;
	}

	@Override
	public boolean getFeature(String featureName) {
		return false;
	}

	@Override
	public String getInputEncoding() {
		return null;
	}

	@Override
	public int getLineNumber() {
		return 0;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getNamespace() {
		return null;
	}

	@Override
	public String getNamespace(String prefix) {
		return null;
	}

	@Override
	public int getNamespaceCount(int depth) {
		return 0;
	}

	@Override
	public String getNamespacePrefix(int pos) {
		return null;
	}

	@Override
	public String getNamespaceUri(int pos) {
		return null;
	}

	@Override
	public String getPositionDescription() {
		return null;
	}

	@Override
	public String getPrefix() {
		return null;
	}

	@Override
	public Object getProperty(String propertyName) {
		return null;
	}

	@Override
	public String getText() {
		return null;
	}

	@Override
	public char[] getTextCharacters(int[] holderForStartAndLength) {
		return null;
	}

	@Override
	public boolean isAttributeDefault(int index) {
		return false;
	}

	@Override
	public boolean isEmptyElementTag() {
		return false;
	}

	@Override
	public boolean isWhitespace() {
		return false;
	}

	/**
	 * Each call repeats createView; a later successful call overwrites views[0], while a failed
	 * one keeps the earlier view.
	 */
	@Override
	public int next() throws XmlPullParserException {
		
		try {
			// The result is cast to TextView, so a view of any other type throws
			// ClassCastException, which is not caught here. Inflate and class-not-found failures
			// leave views[0] unchanged.
			views[0] = (TextView) inflater.createView(name, null, attrs);
		} catch (InflateException e) {

		} catch (ClassNotFoundException e) {

		}
		
		// This always throws, so any caller reading through this parser stops after the first
		// step. The created view can only be reached through views[0].
		throw new XmlPullParserException("exit");
	}

	@Override
	public int nextTag() {
		// nextTag and nextToken create nothing and return 0 without throwing, so only next()
		// triggers view creation.
		return 0;
	}

	@Override
	public String nextText() {
		return null;
	}

	@Override
	public int nextToken() {
		return 0;
	}

	@Override
	public void require(int type, String namespace, String elementName) {

	}

	@Override
	public void setFeature(String featureName, boolean state) {

	}

	/**
	 * Input is ignored; no stream or reader is ever read.
	 */
	@Override
	public void setInput(InputStream inputStream, String inputEncoding) {

	}

	@Override
	public void setInput(Reader in) {

	}

	@Override
	public void setProperty(String propertyName, Object value) {

	}
}
