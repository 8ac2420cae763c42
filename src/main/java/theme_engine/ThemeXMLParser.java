/*
 * Parses a theme XML file into a tree of model elements, collecting script commands along the way
 * and registering them with the script runtime. parseFile opens the file and passes the stream to
 * parseStream, which walks the pull-parser events. Tags in the provider's model key set create
 * elements through a reflected static create method and become the current scope. Other tags build
 * Command objects, set globals, or open and close Function blocks whose commands go to the
 * runtime. A ParseState carries the current and parent element and the pending function's model
 * name, action and args from one event to the next.
 */
package theme_engine;

import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import theme_engine.model.ModelElement;
import theme_engine.model.ModelRoot;
import theme_engine.script.CommandParser.Command;
import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.ScriptRuntime;
import theme_engine.script.io.ThemeInputStreams;

public class ThemeXMLParser extends AbsParserDelegate {
   private static boolean DEBUG_ENABLED = false;
   private static String TAG = "ThemeXMLParser";
   private EntityConfig modelProvider;
   public ThemeXMLParser(ScriptRuntime scriptRuntime, EntityConfig provider) {
      super(scriptRuntime);
      this.modelProvider = provider;
   }

    private String lookupCommandClass(String tagName) {
        return commandClassNames.get(tagName);
    }

    private ModelElement parseStream(InputStream stream, ThemeXMLParser.ParserListener listener) throws IOException, ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, XmlPullParserException {
      XmlPullParser parser = Xml.newPullParser();
      parser.setInput(stream,"UTF-8");
      int eventType = parser.getEventType();
      ThemeXMLParser.ParseState state = new ThemeXMLParser.ParseState(null);
      // One command list serves the whole document. A Function start tag clears it, so each
      // command's index, which is the list size when it is created, counts from the start of its
      // own function.
      ArrayList commands = new ArrayList();

      // Text and other events are skipped.
      while(eventType != XmlPullParser.END_DOCUMENT) {
         switch(eventType) {
         case XmlPullParser.START_DOCUMENT:
            this.pushScope(state, listener);
            break;
         case XmlPullParser.START_TAG:
            // Start or end tags whose names are not in the key set go to command handling; there,
            // unrecognised names do nothing.
            if(this.modelProvider.getModelKeySet().contains(parser.getName())) {
               this.parseElementTag(parser, state, listener);
            } else {
               this.parseCommandTag(parser, state, commands);
            }
            break;
         case XmlPullParser.END_TAG:
            if(this.modelProvider.getModelKeySet().contains(parser.getName())) {
               this.popScope(listener, state);
            } else {
               this.registerFunction(parser, state, commands);
            }
         }

         eventType = parser.next();
      }

      return this.finishParse(state, listener);
   }

   private ModelElement pushScope(ParseState state, ParserListener listener) {
      ModelElement root = new ModelRoot();
      state.parent = state.current;
      state.current = root;
      if(listener != null) {
         listener.onScopePushed();
      }

      return root;
   }

   private void parseCommandTag(XmlPullParser parser, ParseState state, List<Command> commands) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      if(commandTags.contains(parser.getName())) {
         // The class name registered for this tag is resolved inside CommandParser. Its static
         // create(XmlPullParser, int) is given the parser on this tag and the command's index. A
         // missing class or method throws, which ends the parse, and parseFile then returns null.
         commands.add((Command)Class.forName("theme_engine.script.CommandParser." + this.lookupCommandClass(parser.getName())).getMethod("create",new Class[]{XmlPullParser.class, Integer.TYPE}).invoke(null,new Object[]{parser, Integer.valueOf(commands.size())}));
      } else if("Script".equals(parser.getName())) {
         // The model name stays in effect until the next Script tag, so every Function that
         // follows registers under this element's name.
         state.modelName = state.current.getName();
         if(DEBUG_ENABLED) {
            Log.d(TAG, "set model name:" + state.modelName);
         }
      } else if("GlobalVar".equals(parser.getName())) {
         String globalName = parser.getAttributeValue(null,"name");
         ParameterObject globalValue = new ParameterObject(parser.getAttributeValue(null,"type"), parser.getAttributeValue(null,"value"));
         if(DEBUG_ENABLED) {
            Log.d(TAG, "engine add global (name:" + globalName + " ,type:" + parser.getAttributeValue(null,"type") + " ,value:" + parser.getAttributeValue(null,"value") + ")");
         }

         // The global is set as soon as its start tag is read, so it is already in the runtime
         // before any later Function is registered.
         this.engine.setGlobal(globalName, globalValue);
      } else if("Function".equals(parser.getName())) {
         commands.clear();
         state.action = parser.getAttributeValue(null,"action");
         state.args = parser.getAttributeValue(null,"args");
      }

   }

   private void parseElementTag(XmlPullParser parser, ParseState state, ParserListener listener) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      // The class name is the provider's prefix joined directly to the tag name. Its create method
      // receives the current element, which becomes the new element's parent argument.
      ModelElement element = (ModelElement)Class.forName(modelProvider.getEntityFullClassnamePrefix() + parser.getName()).getMethod("create",new Class[]{XmlPullParser.class, ModelElement.class}).invoke(null,new Object[]{parser, state.current});
      if(listener != null) {
         listener.onElementCreated(element);
      }

      // popScope relies on getParent to restore parent one level up.
      state.parent = state.current;
      state.current = element;
   }

   private void popScope(ParserListener listener, ParseState state) {
      ModelElement element = state.current;
      if(listener != null) {
         listener.onElementEnded(element);
      }

      state.current = state.parent;
      state.parent = state.current.getParent();
   }

   private ModelElement finishParse(ParseState state, ParserListener listener) {
      // The first child of the ModelRoot is the result and is detached from the root. If the root
      // has no children, get(0) throws, and parseFile turns that into null.
      ModelElement result = state.current.getChildren().get(0);
      result.setParent(null);
      if(listener != null) {
         listener.onParseFinished();
      }

      return result;
   }

   private void registerFunction(XmlPullParser parser, ParseState state, List<Command> commands) {
      if("Function".equals(parser.getName())) {
         // The commands are copied because the shared list is cleared at the next Function start
         // tag.
         ArrayList functionCommands = new ArrayList();
         functionCommands.addAll(commands);
         if(DEBUG_ENABLED) {
            Log.d(TAG, "engine register (name:" + state.modelName + " ,action:" + state.action + " ,command count:" + functionCommands.size() + ")");
         }

         // A Function that appears before any Script tag registers with a null model name.
         this.engine.registerFunction(state.modelName, state.action, state.args, functionCommands);
      }

   }

    /**
     * Returns null when basePath plus the provider suffix names no file, and also when opening or
     * parsing throws, after printing the stack trace. The stream is closed in every case.
     */
    public ModelElement parseFile(String basePath, ParserListener listener) {
        String path = basePath + this.modelProvider.getPathSuffix();
        File file = new File(path);
        if (!file.exists()) {
            return null;
        } else {
            ModelElement result = null;
            InputStream stream = null;

            try {
                stream = new FileInputStream(file);
                // The wrapper replaces the raw stream in the variable, so the finally block closes
                // the wrapper.
                stream = ThemeInputStreams.wrap(stream, basePath);
                result = this.parseStream(stream, listener);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }

            }

            return result;
        }
    }

   /**
    * A mutable cursor shared by every event handler, created fresh for each parseStream call.
    */
   private class ParseState {
      String action = null;
      String args = null;
      ModelElement current = null;
      String modelName = null;
      ModelElement parent;

      public ParseState(ModelElement initial) {
         this.parent = null;
         this.current = initial;
      }
   }

   /**
    * Callbacks arrive in document order: onScopePushed once at the start, onElementCreated before
    * an element becomes current, onElementEnded before its parent is restored, and onParseFinished
    * after the result is detached.
    */
   public interface ParserListener {
      void onElementCreated(ModelElement element);

      void onElementEnded(ModelElement element);

      void onParseFinished();

      void onScopePushed();
   }
}
