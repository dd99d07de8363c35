/*
 * Keeps one shared script-variable store: the first subclass instance built registers itself, and
 * getInstance hands it to callers. Every typed getter and setter funnels into the matching
 * abstract define method, passing isSet=false with a placeholder value to read, or isSet=true with
 * the new value to write. Subclasses hold the storage and decide what a read of an unknown name
 * returns. getBool first treats the literal words true and false as constants before it treats the
 * text as a variable name.
 */
package com.selrelio.ultramanfly.core.script;

public abstract class GVariable {
   private static GVariable instance;

   /**
    * Only the first constructed subclass becomes the shared instance; later instances still work
    * but getInstance keeps returning the first one.
    */
   protected GVariable() {
      if(instance == null) {
         instance = this;
      }

   }

   public static GVariable getInstance() {
      // Before any subclass is constructed, this prints an error and returns null instead of
      // failing.
      if(instance == null) {
         System.err.println("************ get variable instance is null **************");
      }

      return instance;
   }

   protected abstract int defineArray(String name, int index, int value, boolean isSet);

   protected abstract boolean defineBool(String name, boolean value, boolean isSet);

   protected abstract boolean defineBoolEX(int key, short[] data);

   protected abstract float defineFloat(String name, float value, boolean isSet);

   protected abstract int defineInt(String name, int value, boolean isSet);

   protected abstract String defineString(String name, String value, boolean isSet);

   int getArray(String name, int index) {
      return this.defineArray(name, index, 0, false);
   }

   boolean getBool(String name) {
      // Case and surrounding spaces are ignored, so " TRUE " and "false" are constants; any other
      // text such as " flag " is trimmed and read as variable "flag".
      if(name.trim().toLowerCase().equals("true")) {
         return true;
      } else {
         return !name.trim().toLowerCase().equals("false")?this.defineBool(name.trim(), false, false):Boolean.parseBoolean(name.trim());
      }
   }

   boolean getBoolEX(int key, short[] data) {
      return this.defineBoolEX(key, data);
   }

   float getFloat(String name) {
      return this.defineFloat(name, 0.0F, false);
   }

   int getInt(String name) {
      return this.defineInt(name, 0, false);
   }

   String getString(String name) {
      return this.defineString(name, null, false);
   }

   void setArray(String name, int index, int value) {
      this.defineArray(name, index, value, true);
   }

   void setBool(String name, boolean value) {
      this.defineBool(name, value, true);
   }

   void setFloat(String name, float value) {
      this.defineFloat(name, value, true);
   }

   void setInt(String name, int value) {
      this.defineInt(name, value, true);
   }

   void setString(String name, String value) {
      this.defineString(name, value, true);
   }
}
