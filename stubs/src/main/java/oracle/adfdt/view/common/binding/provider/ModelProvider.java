// Stand-in for the host IDE's model provider (marker for what a binder reads its expressions from).
package oracle.adfdt.view.common.binding.provider;

public interface ModelProvider {
}
