package app.datamodifier;

/**
 * A screen that shows the rule list and is kept in step with it (DataModifierListEditor);
 * DataModifierList mirrors every change into each registered one.
 */
public interface DataModifierObserver {
}
