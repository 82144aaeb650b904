/*
 * Decodes a 60-bit expanded-barcode payload into text. It appends a compressed GTIN read from bit
 * offset 5, then a weight read from offset 45 with the 15-bit group length, to one shared buffer.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

public abstract class AbstractDigitsInformationDecoder extends ExpandedInformationDecoder {
    public static final int FIRST_GROUP_OFFSET = 5;
    public static final int GROUP_BIT_LENGTH = 15;

    public AbstractDigitsInformationDecoder(BitArray information) {
        super(information);
    }

    @Override
    public String parseInformation() throws NotFoundException {
        // Any other bit count is rejected as not found before any decoding starts.
        if (getInformation().getSize() != 60) {
            throw NotFoundException.getNotFoundInstance();
        }
        StringBuilder buff = new StringBuilder();
        encodeCompressedGtin(buff, 5);
        encodeCompressedWeight(buff, 45, GROUP_BIT_LENGTH);
        return buff.toString();
    }
}
