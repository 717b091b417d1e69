/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGeometryEditor: an editor Model holding the
 * geometry being edited, the selected vertex (or the whole geometry) and the undo and redo histories; edits
 * made in code move, insert and delete vertices and are reported through the changed callbacks. It draws
 * nothing and reports no selection (no GeometryEditorElement is made).
 */
package standin.engine;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGeometryEditor", isInAndroidSdk = false)
public class ShadowCoreGeometryEditor {

	@Implementation protected static long nativeCreate() { return Model.create("geometryEditor"); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	private static Model editor(long handle) { return Model.of(handle); }

	private static Shape geometry(long handle) { return (Shape) editor(handle).props.get("geometry"); }

	@SuppressWarnings("unchecked")
	private static ArrayDeque<Shape> history(long handle, String name) {
		return (ArrayDeque<Shape>) editor(handle).props.computeIfAbsent(name, k -> new ArrayDeque<Shape>());
	}

	@Implementation protected static boolean nativeGetCanUndo(long handle) { return !history(handle, "undo").isEmpty(); }

	@Implementation protected static boolean nativeGetCanRedo(long handle) { return !history(handle, "redo").isEmpty(); }

	/** A new editor has a vertex tool. */
	@Implementation protected static long nativeGetTool(long handle) {
		return Engine.put(editor(handle).props.computeIfAbsent("tool", k -> Engine.get(ShadowCoreGeometryEditorTool.tool("VERTEXTOOL"))));
	}

	@Implementation protected static void nativeSetTool(long handle, long tool) { editor(handle).props.put("tool", Engine.get(tool)); }

	@Implementation protected static long nativeGetGeometry(long handle) { return Engine.put(geometry(handle)); }

	@Implementation protected static boolean nativeIsStarted(long handle) { return (Boolean) editor(handle).props.getOrDefault("started", false); }

	@Implementation protected static boolean nativeIsVisible(long handle) { return (Boolean) editor(handle).props.getOrDefault("visible", true); }

	@Implementation protected static void nativeSetVisible(long handle, boolean value) { editor(handle).props.put("visible", value); }

	/** Shows a new geometry (null for none) and reports it and the state of both histories. */
	private static void show(long handle, Shape shape) {
		Model model = editor(handle);
		model.props.put("geometry", shape);
		Model.call(model, "GeometryChanged", "onGeometryChanged", long.class, Engine.put(shape));
		Model.call(model, "CanUndoChanged", "onCanUndoChanged", boolean.class, nativeGetCanUndo(handle));
		Model.call(model, "CanRedoChanged", "onCanRedoChanged", boolean.class, nativeGetCanRedo(handle));
	}

	/** An edit: the current geometry goes to the undo history, the redo history is cleared. */
	private static void edit(long handle, Shape shape) {
		if (!nativeIsStarted(handle)) {
			return;
		}
		history(handle, "undo").push(geometry(handle));
		history(handle, "redo").clear();
		show(handle, shape);
	}

	private static void start(long handle, Shape shape) {
		history(handle, "undo").clear();
		history(handle, "redo").clear();
		editor(handle).props.put("started", true);
		editor(handle).props.remove("selected");
		Model.call(editor(handle), "IsStartedChanged", "onIsStartedChanged", boolean.class, true);
		show(handle, shape);
	}

	@Implementation protected static void nativeStartWithGeometry(long handle, long geometry) {
		Shape shape = Engine.get(geometry);
		start(handle, new Shape(shape.type, Shape.copy(shape.parts), shape.sr, shape.hasZ, shape.hasM));
	}

	@Implementation protected static void nativeStartWithGeometryType(long handle, int geometryType) {
		List<List<double[]>> parts = new ArrayList<>();
		parts.add(new ArrayList<>());
		start(handle, new Shape(geometryType, parts, null, false, false));
	}

	@Implementation protected static long nativeStop(long handle) {
		Shape shape = geometry(handle);
		editor(handle).props.put("started", false);
		history(handle, "undo").clear();
		history(handle, "redo").clear();
		Model.call(editor(handle), "IsStartedChanged", "onIsStartedChanged", boolean.class, false);
		show(handle, null);
		return Engine.put(shape);
	}

	@Implementation protected static void nativeSelectGeometry(long handle) { editor(handle).props.put("selected", new int[] {-1, -1}); }

	@Implementation protected static void nativeSelectVertex(long handle, int partIndex, int vertexIndex) {
		editor(handle).props.put("selected", new int[] {partIndex, vertexIndex});
	}

	@Implementation protected static void nativeClearSelection(long handle) { editor(handle).props.remove("selected"); }

	@Implementation protected static void nativeMoveSelectedElementWithDelta(long handle, double deltaX, double deltaY) {
		int[] selected = (int[]) editor(handle).props.get("selected");
		Shape shape = geometry(handle);
		if (selected == null || shape == null) {
			return;
		}
		if (selected[0] < 0) {
			edit(handle, shape.moved(deltaX, deltaY, shape.sr));
			return;
		}
		List<List<double[]>> parts = Shape.copy(shape.parts);
		double[] vertex = parts.get(selected[0]).get(selected[1]);
		vertex[0] += deltaX;
		vertex[1] += deltaY;
		edit(handle, new Shape(shape.type, parts, shape.sr, shape.hasZ, shape.hasM));
	}

	/** Adds a vertex after the selected one, or at the end of the last part; a point is replaced. */
	@Implementation protected static void nativeInsertVertex(long handle, long point) {
		Shape shape = geometry(handle);
		Shape at = Engine.get(point);
		if (shape == null) {
			return;
		}
		List<List<double[]>> parts = Shape.copy(shape.parts);
		int[] selected = (int[]) editor(handle).props.get("selected");
		int part = selected != null && selected[0] >= 0 ? selected[0] : parts.size() - 1;
		int index = selected != null && selected[0] >= 0 ? selected[1] + 1 : parts.get(part).size();
		if (shape.type == Shape.POINT) {
			parts.get(0).clear();
			index = 0;
		}
		parts.get(part).add(index, at.point().clone());
		editor(handle).props.put("selected", new int[] {part, index});
		edit(handle, new Shape(shape.type, parts, shape.sr != null ? shape.sr : at.sr, shape.hasZ, shape.hasM));
	}

	@Implementation protected static void nativeDeleteSelectedElement(long handle) {
		int[] selected = (int[]) editor(handle).props.remove("selected");
		Shape shape = geometry(handle);
		if (selected == null || shape == null) {
			return;
		}
		List<List<double[]>> parts = Shape.copy(shape.parts);
		if (selected[0] < 0) {
			parts.forEach(List::clear);
		} else {
			parts.get(selected[0]).remove(selected[1]);
		}
		edit(handle, new Shape(shape.type, parts, shape.sr, shape.hasZ, shape.hasM));
	}

	/** Replaces the geometry being edited (an edit, kept in the undo history). */
	@Implementation protected static void nativeReplaceGeometry(long handle, long geometry) {
		Shape shape = Engine.get(geometry);
		editor(handle).props.remove("selected");
		edit(handle, new Shape(shape.type, Shape.copy(shape.parts), shape.sr, shape.hasZ, shape.hasM));
	}

	@Implementation protected static void nativeClearGeometry(long handle) {
		Shape shape = geometry(handle);
		if (shape != null) {
			List<List<double[]>> parts = new ArrayList<>();
			parts.add(new ArrayList<>());
			editor(handle).props.remove("selected");
			edit(handle, new Shape(shape.type, parts, shape.sr, shape.hasZ, shape.hasM));
		}
	}

	@Implementation protected static void nativeUndo(long handle) { step(handle, "undo", "redo"); }

	@Implementation protected static void nativeRedo(long handle) { step(handle, "redo", "undo"); }

	private static void step(long handle, String from, String to) {
		if (!history(handle, from).isEmpty()) {
			history(handle, to).push(geometry(handle));
			editor(handle).props.remove("selected");
			show(handle, history(handle, from).pop());
		}
	}

	@Implementation protected static long nativeSetCanRedoChangedCallback(long handle, long helper) { return Model.callback(handle, "CanRedoChanged", helper); }

	@Implementation protected static long nativeSetCanUndoChangedCallback(long handle, long helper) { return Model.callback(handle, "CanUndoChanged", helper); }

	@Implementation protected static long nativeSetGeometryChangedCallback(long handle, long helper) { return Model.callback(handle, "GeometryChanged", helper); }

	@Implementation protected static long nativeSetIsStartedChangedCallback(long handle, long helper) { return Model.callback(handle, "IsStartedChanged", helper); }
}
