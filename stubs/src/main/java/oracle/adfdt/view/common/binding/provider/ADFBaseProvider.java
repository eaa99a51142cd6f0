// Stand-in for the host IDE's base ADF model provider (holds the data control).
package oracle.adfdt.view.common.binding.provider;

import oracle.adfdt.model.objects.DataControl;

public class ADFBaseProvider implements ModelProvider {
    private final DataControl _dataControl;

    public ADFBaseProvider(DataControl dataControl) {
        _dataControl = dataControl;
    }

    public DataControl getDataControl() {
        return _dataControl;
    }
}
